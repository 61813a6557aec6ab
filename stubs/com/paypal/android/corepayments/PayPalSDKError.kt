// Stand-in for PayPal's Android SDK (corepayments), which the registry here doesn't serve.
package com.paypal.android.corepayments

class PayPalSDKError(message: String, cause: Throwable? = null) : Exception(message, cause)

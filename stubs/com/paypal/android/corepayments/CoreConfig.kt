// Stand-in for PayPal's Android SDK (corepayments), which the registry here doesn't serve.
package com.paypal.android.corepayments

class CoreConfig(val clientId: String, val environment: Environment)

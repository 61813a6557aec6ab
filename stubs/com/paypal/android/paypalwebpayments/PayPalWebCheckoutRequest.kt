// Stand-in for PayPal's Android SDK (paypal-web-payments), which the registry here doesn't serve.
package com.paypal.android.paypalwebpayments

class PayPalWebCheckoutRequest(val orderId: String, val fundingSource: PayPalWebCheckoutFundingSource)

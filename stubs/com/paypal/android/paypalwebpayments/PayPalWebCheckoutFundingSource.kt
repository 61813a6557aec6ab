// Stand-in for PayPal's Android SDK (paypal-web-payments), which the registry here doesn't serve.
package com.paypal.android.paypalwebpayments

enum class PayPalWebCheckoutFundingSource(val value: String) {
  PAYPAL("paypal"),
}

// Stand-in for PayPal's Android SDK (paypal-web-payments), which the registry here doesn't serve.
package com.paypal.android.paypalwebpayments

import com.paypal.android.corepayments.PayPalSDKError

interface PayPalWebCheckoutListener {
  fun onPayPalWebSuccess(result: PayPalWebCheckoutResult)
  fun onPayPalWebFailure(error: PayPalSDKError)
  fun onPayPalWebCanceled()
}

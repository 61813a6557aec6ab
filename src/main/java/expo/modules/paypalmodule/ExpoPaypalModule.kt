/*
 * Expo native module that starts PayPal web checkout for a given order and reports the outcome to
 * JavaScript as events. The async function picks the sandbox or live environment, builds a
 * checkout client from the current FragmentActivity and return URL, attaches a listener, then
 * starts the request. Through the chained runOnQueue call the body runs on the main queue. The
 * outcome arrives later through the listener as an "onPaypalPaymentResult" event whose code is
 * SUCCESS, ERROR or CANCELLED.
 */
package expo.modules.paypalmodule

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.Environment
import com.paypal.android.corepayments.PayPalSDKError
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutClient
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutFundingSource
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutListener
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutRequest
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutResult
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoPaypalModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoPaypalModule")

    Events("onPaypalPaymentResult")

    AsyncFunction("startPaypalPayment") { clientId: String, orderId: String, isSandbox: Boolean, returnUrl: String ->
      val activity = appContext.currentActivity as? FragmentActivity

      // If there is no current activity, or it is not a FragmentActivity, no checkout starts and
      // no event is ever sent.
      activity?.let {
        val config = CoreConfig(
          clientId = clientId,
          environment = if (isSandbox) Environment.SANDBOX else Environment.LIVE
        )

        val payPalWebCheckoutClient = PayPalWebCheckoutClient(it, config, returnUrl)
        payPalWebCheckoutClient.listener = object : PayPalWebCheckoutListener {
          override fun onPayPalWebSuccess(result: PayPalWebCheckoutResult) {
            // Only the code is sent; no field of the result is passed on.
            sendEvent("onPaypalPaymentResult", bundleOf("code" to "SUCCESS"))
          }

          override fun onPayPalWebFailure(error: PayPalSDKError) {
            sendEvent("onPaypalPaymentResult", bundleOf(
              "code" to "ERROR",
              "error" to error.message,
            ))
          }

          override fun onPayPalWebCanceled() {
            sendEvent("onPaypalPaymentResult", bundleOf(
              "code" to "CANCELLED",
              "error" to "Payment was cancelled by the user."
            ))
          }
        }

        // The funding source is fixed to PayPal whatever the caller passes.
        val request = PayPalWebCheckoutRequest(orderId, PayPalWebCheckoutFundingSource.PAYPAL)
        payPalWebCheckoutClient.start(request)
      }
    }.runOnQueue(Queues.MAIN)
  }
}

// Stand-in for PayPal's Android SDK (paypal-web-payments), which the registry here doesn't serve. It takes no
// payment: it opens the order's checkout page in the browser, and when the activity resumes it reads the buyer's
// approval from the link that the activity was opened with, which only the buyer's return (or a test) sets.
package com.paypal.android.paypalwebpayments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.PayPalSDKError

class PayPalWebCheckoutClient(
  private val activity: FragmentActivity,
  private val configuration: CoreConfig,
  private val returnUrl: String,
) {
  var listener: PayPalWebCheckoutListener? = null

  fun start(request: PayPalWebCheckoutRequest) {
    val page = Uri.parse(configuration.environment.checkoutSite).buildUpon()
      .appendPath("checkoutnow")
      .appendQueryParameter("token", request.orderId)
      .appendQueryParameter("fundingSource", request.fundingSource.value)
      .appendQueryParameter("redirect_uri", returnUrl)
      .build()
    try {
      activity.startActivity(Intent(Intent.ACTION_VIEW, page))
    } catch (e: ActivityNotFoundException) {
      listener?.onPayPalWebFailure(PayPalSDKError("No app can open the checkout page $page", e))
      return
    }
    // The browser pauses the activity; when it resumes after that, the buyer is back.
    activity.lifecycle.addObserver(object : LifecycleEventObserver {
      private var away = false

      override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
          away = true
        } else if (event == Lifecycle.Event.ON_RESUME && away) {
          activity.lifecycle.removeObserver(this)
          finish(request)
        }
      }
    })
  }

  private fun finish(request: PayPalWebCheckoutRequest) {
    val link = activity.intent?.data?.takeIf { it.toString().startsWith(returnUrl) }
    val payerId = link?.getQueryParameter("PayerID")
    if (payerId != null) {
      listener?.onPayPalWebSuccess(PayPalWebCheckoutResult(request.orderId, payerId))
    } else {
      listener?.onPayPalWebCanceled()
    }
  }
}

/*
 * Drives the PayPal module through the host as the app's JavaScript does, and checks what the
 * buyer's trip through the browser produces. Each test starts a payment, which opens a checkout
 * page that Robolectric records. It may then play the buyer's return by pausing and resuming the
 * activity, optionally with an approval link as its intent. Results arrive as
 * onPaypalPaymentResult bundles collected in events, with code SUCCESS, CANCELLED or ERROR.
 */
package expo.modules.paypalmodule

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExpoPaypalModuleTest {
  private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
  private val activity = controller.get()
  private val host = AppContext(activity.applicationContext).apply {
    currentActivity = activity
    register(ExpoPaypalModule())
  }
  /**
   * JUnit builds a new instance for each test, so each test sees only its own events, in the order
   * they were sent.
   */
  private val events = mutableListOf<Bundle>().also { events ->
    host.addListener("onPaypalPaymentResult") { events += it }
  }

  // Calls the function as the app's JavaScript does and returns the page that it opened.
  private fun startPayment(orderId: String, isSandbox: Boolean = true): Uri? {
    host.call("ExpoPaypalModule", "startPaypalPayment", "client-id", orderId, isSandbox, RETURN_URL)
    // Runs anything the call posted to the main looper before the started activity is read.
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data
  }

  private fun buyerComesBack(link: String? = null) {
    if (link != null) activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    // The checkout client counts a return only as a resume that follows a pause, and it reads the
    // intent's data on that resume, so the intent must be set first.
    controller.pause().resume()
  }

  @Test
  fun opensTheOrdersCheckoutPageOnTheEnvironmentsSite() {
    val sandboxPage = startPayment("ORDER-1")!!
    assertEquals("www.sandbox.paypal.com", sandboxPage.host)
    assertEquals("/checkoutnow", sandboxPage.path)
    assertEquals("ORDER-1", sandboxPage.getQueryParameter("token"))
    assertEquals(RETURN_URL, sandboxPage.getQueryParameter("redirect_uri"))

    assertEquals("www.paypal.com", startPayment("ORDER-2", isSandbox = false)!!.host)
    assertTrue(events.isEmpty())
  }

  @Test
  fun buyerBackWithoutPayingIsCancelled() {
    startPayment("ORDER-1")
    buyerComesBack()

    assertEquals(1, events.size)
    assertEquals("CANCELLED", events[0].getString("code"))
    assertEquals("Payment was cancelled by the user.", events[0].getString("error"))
  }

  @Test
  fun buyerBackWithApprovalSucceeds() {
    startPayment("ORDER-1")
    buyerComesBack("$RETURN_URL?token=ORDER-1&PayerID=PAYER-1")

    assertEquals(1, events.size)
    assertEquals("SUCCESS", events[0].getString("code"))
  }

  @Test
  fun noAppToOpenThePageIsAnError() {
    // Makes starting an activity that nothing resolves throw, which leads to the ERROR event.
    shadowOf(activity.application).checkActivities(true)
    assertNull(startPayment("ORDER-1"))

    assertEquals(1, events.size)
    assertEquals("ERROR", events[0].getString("code"))
    assertTrue(events[0].getString("error")!!.startsWith("No app can open the checkout page"))
  }

  @Test
  fun withoutAFragmentActivityNothingStarts() {
    // Both null and a plain Activity, which is not a FragmentActivity, must open nothing and send
    // nothing.
    for (current in listOf(null, Robolectric.buildActivity(Activity::class.java).setup().get())) {
      host.currentActivity = current
      assertNull(startPayment("ORDER-1"))
    }
    assertTrue(events.isEmpty())
  }

  private companion object {
    const val RETURN_URL = "com.jalbevio.app://paypal"
  }
}

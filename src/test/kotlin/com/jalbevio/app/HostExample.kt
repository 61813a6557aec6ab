package com.jalbevio.app

import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import expo.modules.kotlin.AppContext
import expo.modules.paypalmodule.ExpoPaypalModule
import expo.modules.phonecalldetection.ExpoPhoneCallDetectionModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The Expo host's part, under Robolectric, which plays the phone: it registers both modules with the stand-in host
// and calls them by name as the app's JavaScript does. Run it with: mvn test -Dtest=HostExample
@RunWith(RobolectricTestRunner::class)
class HostExample {
  @Test
  fun run() {
    val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val activity = controller.get()
    val host = AppContext(activity.applicationContext)
    host.currentActivity = activity
    host.register(ExpoPaypalModule())
    host.register(ExpoPhoneCallDetectionModule())
    host.addListener("onPaypalPaymentResult") { println("onPaypalPaymentResult $it") }

    val audioManager = activity.getSystemService(AudioManager::class.java)!!
    for (mode in listOf(AudioManager.MODE_NORMAL, AudioManager.MODE_IN_CALL)) {
      audioManager.mode = mode
      println("checkIfIsOnPhoneCall() = " + host.call("ExpoPhoneCallDetection", "checkIfIsOnPhoneCall"))
    }

    val returnUrl = "com.jalbevio.app://paypal"
    for ((orderId, approval) in listOf("ORDER-1" to null, "ORDER-2" to "$returnUrl?token=ORDER-2&PayerID=PAYER-1")) {
      host.call("ExpoPaypalModule", "startPaypalPayment", "client-id", orderId, true, returnUrl)
      shadowOf(Looper.getMainLooper()).idle()
      println("checkout page: " + shadowOf(activity).nextStartedActivity.data)
      // The buyer leaves the browser and comes back to the app: without paying, then with the approval link.
      if (approval != null) activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse(approval))
      controller.pause().resume()
    }
  }
}

/*
 * Checks that the phone call detection module, called by name through the host, reports false in
 * MODE_NORMAL and true in MODE_IN_CALL.
 */
package expo.modules.phonecalldetection

import android.content.Context
import android.media.AudioManager
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExpoPhoneCallDetectionModuleTest {
    @Test
    fun onAPhoneCallWhileTheAudioModeIsInACall() {
        val context = RuntimeEnvironment.getApplication()
        val host = AppContext(context).apply { register(ExpoPhoneCallDetectionModule()) }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Changing the mode between two calls on one host checks that each call reads the mode
        // afresh.
        audioManager.mode = AudioManager.MODE_NORMAL
        assertEquals(false, host.call("ExpoPhoneCallDetection", "checkIfIsOnPhoneCall"))
        audioManager.mode = AudioManager.MODE_IN_CALL
        assertEquals(true, host.call("ExpoPhoneCallDetection", "checkIfIsOnPhoneCall"))
    }
}

package expo.modules.phonecalldetection

import android.content.Context
import android.media.AudioManager
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoPhoneCallDetectionModule : Module() {
    override fun definition() = ModuleDefinition {
        // JavaScript finds this module by this exact name, so renaming it breaks callers.
        Name("ExpoPhoneCallDetection")

        // JavaScript calls this synchronously under this name.
        Function("checkIfIsOnPhoneCall") {
            // A call is in progress while the device's audio mode is in a call
            val audioManager = appContext.reactContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            return@Function audioManager?.mode == AudioManager.MODE_IN_CALL
        }
    }
}

package expo.modules.phonecalldetection

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoPhoneCallDetectionModule : Module() {
    override fun definition() = ModuleDefinition {
        // JavaScript finds this module by this exact name, so renaming it breaks callers.
        Name("ExpoPhoneCallDetection")

        // JavaScript calls this synchronously under this name.
        Function("checkIfIsOnPhoneCall") {
            // Always reports that no call is in progress
            return@Function false
        }
    }
}

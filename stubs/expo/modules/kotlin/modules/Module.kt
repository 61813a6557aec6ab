// Stand-in for Expo's module host (expo-modules-core), which can't run here: the base of a native module.
package expo.modules.kotlin.modules

import android.os.Bundle
import expo.modules.kotlin.AppContext

abstract class Module {
  // Both set by the host when it registers the module.
  lateinit var appContext: AppContext
    internal set
  internal lateinit var registeredDefinition: ModuleDefinition

  abstract fun definition(): ModuleDefinition

  fun sendEvent(name: String, body: Bundle) {
    appContext.emit(registeredDefinition, name, body)
  }
}

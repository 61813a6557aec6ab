// Stand-in for Expo's module host (expo-modules-core), which can't run here: the host that the modules are
// registered with. JavaScript's part is played by its caller: it finds a module by the name that the module's
// definition gives, calls its functions by name and listens for the events that it sends.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class AppContext(val reactContext: Context?) {
  // The activity that the app shows now, set by the host.
  var currentActivity: Activity? = null

  private val modules = mutableMapOf<String, ModuleDefinition>()
  private val listeners = mutableMapOf<String, MutableList<(Bundle) -> Unit>>()

  fun register(module: Module) {
    module.appContext = this
    module.registeredDefinition = module.definition()
    modules[module.registeredDefinition.name] = module.registeredDefinition
  }

  fun call(moduleName: String, functionName: String, vararg args: Any?): Any? {
    val module = modules[moduleName] ?: throw IllegalArgumentException("No module named '$moduleName'")
    val function = module.functions[functionName]
      ?: throw IllegalArgumentException("Module '$moduleName' has no function '$functionName'")
    return function(args.toList())
  }

  fun addListener(eventName: String, listener: (Bundle) -> Unit) {
    listeners.getOrPut(eventName) { mutableListOf() } += listener
  }

  internal fun emit(module: ModuleDefinition, eventName: String, body: Bundle) {
    require(eventName in module.events) { "Module '${module.name}' does not declare event '$eventName'" }
    listeners[eventName]?.forEach { it(body) }
  }
}

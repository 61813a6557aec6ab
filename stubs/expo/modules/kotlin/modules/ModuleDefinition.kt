// Stand-in for Expo's module host (expo-modules-core), which can't run here: what a module declares in its
// definition, found by the host through the module's name.
package expo.modules.kotlin.modules

import expo.modules.kotlin.functions.AsyncFunctionComponent

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  lateinit var name: String
    private set
  internal val events = mutableSetOf<String>()
  // Each takes the arguments as JavaScript passes them.
  internal val functions = mutableMapOf<String, (List<Any?>) -> Any?>()

  init {
    block()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun Events(vararg names: String) {
    events += names
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  fun <R, P0, P1, P2, P3> AsyncFunction(name: String, body: (P0, P1, P2, P3) -> R) =
    AsyncFunctionComponent { args -> body(args[0] as P0, args[1] as P1, args[2] as P2, args[3] as P3) }
      .also { component -> functions[name] = { args -> component.call(args) } }
}

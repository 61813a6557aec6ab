// Stand-in for Expo's module host (expo-modules-core), which can't run here: the queues that a function may run on.
package expo.modules.kotlin.functions

enum class Queues {
  MAIN,
}

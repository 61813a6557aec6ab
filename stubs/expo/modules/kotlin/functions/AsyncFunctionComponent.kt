// Stand-in for Expo's module host (expo-modules-core), which can't run here: an async function of a module.
package expo.modules.kotlin.functions

import android.os.Handler
import android.os.Looper

class AsyncFunctionComponent(private val body: (List<Any?>) -> Any?) {
  private var queue: Queues? = null

  fun runOnQueue(queue: Queues) = apply { this.queue = queue }

  // Returns null at once, as the host does not wait; the body runs on the function's queue, or on the
  // caller's thread with none.
  internal fun call(args: List<Any?>): Any? {
    if (queue == Queues.MAIN) {
      Handler(Looper.getMainLooper()).post { body(args) }
    } else {
      body(args)
    }
    return null
  }
}

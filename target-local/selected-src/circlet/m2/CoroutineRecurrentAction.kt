package circlet.m2

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

/**
 * Implement recursive subscription loop
 * whenever you have some events to process use `ping` method to enqueue processing
 * only one coroutine loops at a particular time
 */
class CoroutineRecurrentAction(val lifetime: Lifetime, val context: CoroutineContext, val action: suspend () -> Unit) {
    private var loopActive = false

    fun ping() {
        if (loopActive)
            return
        launchLoop()
    }

    private fun launchLoop() {
        launch(lifetime, context) {
            // Re-checked inside the coroutine because several pings can launch before any loop
            // starts; only the first to run calls action, the rest return at once.
            if (loopActive)
                return@launch
            try {
                loopActive = true
                action()
            }
            finally {
                // Cleared in finally so a failing or cancelled action still lets the next ping
                // start a loop.
                loopActive = false
            }
        }
    }
}

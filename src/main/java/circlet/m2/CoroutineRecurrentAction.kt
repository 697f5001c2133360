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
    private var pending = false

    fun ping() {
        synchronized(this) {
            pending = true
            if (loopActive)
                return
        }
        launchLoop()
    }

    private fun launchLoop() {
        launch(lifetime, context) {
            // Re-checked inside the coroutine because several pings can launch before any loop
            // starts; only the first to run calls action, the rest return at once.
            synchronized(this@CoroutineRecurrentAction) {
                if (loopActive)
                    return@launch
                loopActive = true
            }
            try {
                // A ping while the action runs makes it run once more.
                while (takePending()) {
                    action()
                }
            }
            catch (e: Throwable) {
                // Cleared on failure so a failing or cancelled action still lets the next ping
                // start a loop.
                synchronized(this@CoroutineRecurrentAction) { loopActive = false }
                throw e
            }
        }
    }

    /** Takes the pending ping; without one the loop ends, in the same lock, so no ping is lost in between. */
    private fun takePending(): Boolean = synchronized(this) {
        val wasPending = pending
        pending = false
        if (!wasPending) loopActive = false
        wasPending
    }
}

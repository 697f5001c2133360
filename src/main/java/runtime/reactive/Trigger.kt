/*
 * One coroutine on the ui context reads the channel and waits for each handler before taking the
 * next element, so handlers never overlap.
 */
package runtime.reactive

import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.ui

private val log = KLoggers.logger("Trigger")

/**
 * Handles the elements of this channel one at a time, in order, while [lifetime] lives; the signal fires after each one
 * is handled. A failed element is logged and the next one is handled.
 */
fun <T> ReceiveChannel<T>.trigger(lifetime: Lifetime, handler: suspend (T) -> Unit): Signal<Unit> {
    val handled = Signal.create<Unit>()
    launch(lifetime, ui) {
        for (element in this@trigger) {
            log.catch({ "Handling $element failed" }) { handler(element) }
            // Fires once per element, whether the handler succeeded or failed.
            handled.fire(Unit)
        }
    }
    return handled
}

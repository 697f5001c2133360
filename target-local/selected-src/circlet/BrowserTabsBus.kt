package circlet

import libraries.coroutines.extra.Lifetime

/**
 * Passes values by topic between the open tabs of one browser (web client only).
 */
interface BrowserTabsBus {
    fun send(topic: String, value: String)

    fun subscribe(lifetime: Lifetime, topic: String, handler: (String) -> Unit)
}

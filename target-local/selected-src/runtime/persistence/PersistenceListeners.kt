package runtime.persistence

import libraries.coroutines.extra.Lifetime

/**
 * The callbacks listening for values of keys; a deleted key is not announced to them.
 */
class PersistenceListeners {
    private val listeners = HashMap<String, List<(String) -> Unit>>()

    fun forEach(lifetime: Lifetime, key: String, callback: (String) -> Unit) {
        if (lifetime.isTerminated) return
        val entry: (String) -> Unit = { callback(it) }
        synchronized(listeners) { listeners[key] = listeners[key].orEmpty() + entry }
        lifetime.add {
            synchronized(listeners) {
                val rest = listeners[key].orEmpty().filter { it !== entry }
                if (rest.isEmpty()) listeners.remove(key) else listeners[key] = rest
            }
        }
    }

    fun notify(key: String, value: String?) {
        if (value == null) return
        synchronized(listeners) { listeners[key].orEmpty() }.forEach { it(value) }
    }
}

/*
 * Finds a factory by the key's class and builds an extension from the key.
 */
package circlet.platform.extensions

import kotlin.reflect.KClass

/**
 * Extensions made from a key by the factory registered for the key's class: its own class first, else the first one
 * registered for a supertype of it.
 */
class Trait<E, K : Any>(val id: String) {
    private val byClass = LinkedHashMap<KClass<out K>, (K) -> E?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : K> register(keyClass: KClass<T>, factory: (T) -> E?) {
        // The cast lets one map hold factories for subclasses of K; lookup only passes keys of the
        // registered class or one of its subclasses.
        synchronized(byClass) { byClass[keyClass] = factory as (K) -> E? }
    }

    fun getExtension(key: K?): E? {
        if (key == null) return null
        val factory = synchronized(byClass) {
            // An exact class match wins; otherwise the first registered class the key is an
            // instance of wins, in registration order.
            byClass[key::class] ?: byClass.entries.firstOrNull { it.key.isInstance(key) }?.value
        }
        return factory?.invoke(key)
    }
}

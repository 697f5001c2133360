package circlet.platform.extensions

import kotlin.reflect.KClass

/**
 * Extensions made per call from a key and a context, by the factory (inspector) registered for the key's class, else
 * the first one registered for a supertype of it.
 */
class TraitWithContext<E, K : Any, C>(val id: String) {
    val inspectors = Inspectors<E, K, C>()

    fun <T : K> register(keyClass: KClass<T>, factory: (T, C) -> E?) = inspectors.add(keyClass, factory)

    fun getExtension(context: C, key: K?): E? {
        if (key == null) return null
        return inspectors.find(key)?.invoke(key, context)
    }

    class Inspectors<E, K : Any, C> {
        private val byClass = LinkedHashMap<KClass<out K>, (K, C) -> E?>()

        inline fun <reified T : K> addInspector(noinline inspector: (T, C) -> E?) = add(T::class, inspector)

        @Suppress("UNCHECKED_CAST")
        fun <T : K> add(keyClass: KClass<T>, inspector: (T, C) -> E?) {
            synchronized(byClass) { byClass[keyClass] = inspector as (K, C) -> E? }
        }

        internal fun find(key: K): ((K, C) -> E?)? = synchronized(byClass) {
            byClass[key::class] ?: byClass.entries.firstOrNull { it.key.isInstance(key) }?.value
        }
    }
}

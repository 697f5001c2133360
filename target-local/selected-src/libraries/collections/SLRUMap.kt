package libraries.collections

/**
 * A segmented LRU map: a new key enters the probational segment, a key read again moves to the protected
 * segment. The least recently used key of a full protected segment goes back to the probational one; the
 * least recently used key of a full probational segment is dropped and given to [onDrop].
 */
class SLRUMap<K, V>(
    private val protectedQueueSize: Int,
    private val probationalQueueSize: Int,
    private val onDrop: (K, V) -> Unit = { _, _ -> }
) {
    private val protected = LinkedHashMap<K, V>(16, 0.75f, true)
    private val probational = LinkedHashMap<K, V>(16, 0.75f, true)

    operator fun get(key: K): V? {
        protected[key]?.let { return it }
        val value = probational.remove(key) ?: return null
        putProtected(key, value)
        return value
    }

    operator fun set(key: K, value: V) {
        if (protected.containsKey(key)) {
            protected[key] = value
            return
        }
        probational.remove(key)
        putProbational(key, value)
    }

    fun remove(key: K): V? = protected.remove(key) ?: probational.remove(key)

    val size: Int get() = protected.size + probational.size

    private fun putProtected(key: K, value: V) {
        protected[key] = value
        if (protected.size > protectedQueueSize) {
            val eldest = protected.entries.first()
            protected.remove(eldest.key)
            putProbational(eldest.key, eldest.value)
        }
    }

    private fun putProbational(key: K, value: V) {
        probational[key] = value
        if (probational.size > probationalQueueSize) {
            val eldest = probational.entries.first()
            probational.remove(eldest.key)
            onDrop(eldest.key, eldest.value)
        }
    }
}

package runtime.reactive

/**
 * A map that tells [changes] after each change, or after each [bulk] of changes.
 */
class ObservableMutableMap<K, V> private constructor(private val map: MutableMap<K, V>) : MutableMap<K, V> by map {
    private val changesSignal = SignalImpl<Unit>()
    private var bulkDepth = 0
    private var changedInBulk = false

    val changes: Source<Unit> get() = changesSignal

    override fun put(key: K, value: V): V? = map.put(key, value).also { changed() }

    override fun remove(key: K): V? = map.remove(key).also { changed() }

    override fun putAll(from: Map<out K, V>) {
        map.putAll(from)
        changed()
    }

    override fun clear() {
        map.clear()
        changed()
    }

    /**
     * Makes the changes of [body] one change.
     */
    fun bulk(body: ObservableMutableMap<K, V>.() -> Unit) {
        bulkDepth++
        try {
            body()
        } finally {
            bulkDepth--
        }
        if (bulkDepth == 0 && changedInBulk) {
            changedInBulk = false
            changesSignal.fire(Unit)
        }
    }

    private fun changed() {
        if (bulkDepth > 0) changedInBulk = true else changesSignal.fire(Unit)
    }

    companion object {
        fun <K, V> create(initial: Map<K, V>): ObservableMutableMap<K, V> = ObservableMutableMap(LinkedHashMap(initial))
    }
}

/*
 * Wraps a LinkedHashMap and reports changes on three channels: each change at once, batches of
 * changes, and a bare Unit signal that follows a version counter. Outside bulk, every put or
 * removal is its own batch. Inside bulk, changes collect in pending and go out as one batch when
 * the outermost bulk ends. putAll and clear run as bulks.
 */
package runtime.reactive

/**
 * A map that tells [changes] after each change, or after each [bulk] of changes.
 */
class ObservableMutableMap<K, V> private constructor(private val map: MutableMap<K, V>) : MutableMap<K, V> by map, ObservableMap<K, V> {
    /**
     * Fired once per batch, after version has grown.
     */
    private val changesSignal = SignalImpl<Unit>()
    private val changeSignal = SignalImpl<ObservableMap.Change<K, V>>()
    private val batchSignal = SignalImpl<List<ObservableMap.Change<K, V>>>()
    /**
     * Changes collected during bulk, fired as one batch when the outermost bulk ends.
     */
    private val pending = ArrayList<ObservableMap.Change<K, V>>()
    /**
     * The nesting depth of bulk calls; batches wait until it is back at 0.
     */
    private var bulkDepth = 0
    private var changedInBulk = false
    private val _version = mutableProperty(0)

    /**
     * Grows with each change (each bulk once): a live read of it makes a tracking scope follow the map.
     */
    val version: Property<Int> get() = _version

    val changes: Source<Unit> get() = changesSignal
    override val change: Source<ObservableMap.Change<K, V>> get() = changeSignal
    override val batchChange: Source<List<ObservableMap.Change<K, V>>> get() = batchSignal

    override val size: Int get() = map.size
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun containsKey(key: K): Boolean = map.containsKey(key)
    override fun containsValue(value: V): Boolean = map.containsValue(value)
    override fun get(key: K): V? = map[key]
    override val keys: MutableSet<K> get() = map.keys
    override val values: MutableCollection<V> get() = map.values
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = map.entries

    /**
     * put always reports a change, even for an equal value; oldValue is null for a new key.
     */
    override fun put(key: K, value: V): V? = map.put(key, value).also { changed(ObservableMap.Change(key, it, value)) }

    /**
     * Removing a key that was absent returns null and reports nothing.
     */
    override fun remove(key: K): V? = map.remove(key).also { if (it != null) changed(ObservableMap.Change(key, it, null)) }

    override fun putAll(from: Map<out K, V>) {
        // Each put still fires change at once, but the batch, version and changes follow only
        // once, at the end.
        bulk { from.forEach { (k, v) -> put(k, v) } }
    }

    override fun clear() {
        // The keys are copied first, because removing while iterating map.keys would fail;
        // clearing an empty map fires nothing.
        bulk { map.keys.toList().forEach { remove(it) } }
    }

    /**
     * Makes the changes of [body] one change.
     */
    fun bulk(body: ObservableMutableMap<K, V>.() -> Unit) {
        // If body throws, the exception skips the flush below, and its pending changes go out at
        // the end of a later bulk.
        bulkDepth++
        try {
            body()
        } finally {
            bulkDepth--
        }
        // Only the outermost bulk flushes, and only if something changed; e.g. putAll of three new
        // keys fires change three times but batchChange, version and changes once.
        if (bulkDepth == 0 && changedInBulk) {
            changedInBulk = false
            // pending is copied before it is cleared, so the batch handed to subscribers stays
            // intact.
            val batch = pending.toList()
            pending.clear()
            batchSignal.fire(batch)
            _version.value++
            changesSignal.fire(Unit)
        }
    }

    private fun changed(change: ObservableMap.Change<K, V>) {
        // change fires for every change, whether inside bulk or not.
        changeSignal.fire(change)
        if (bulkDepth > 0) {
            changedInBulk = true
            pending.add(change)
        } else {
            batchSignal.fire(listOf(change))
            _version.value++
            changesSignal.fire(Unit)
        }
    }

    companion object {
        /**
         * The initial map is copied into a LinkedHashMap, so iteration follows insertion order and
         * the caller's map is not shared.
         */
        fun <K, V> create(initial: Map<K, V>): ObservableMutableMap<K, V> = ObservableMutableMap(LinkedHashMap(initial))
    }
}

/**
 * The map, read so that the running tracking scope follows its changes.
 */
fun <K, V> XTrackable.live(map: ObservableMutableMap<K, V>): Map<K, V> {
    // The value is discarded; the read matters because each change bumps version and so re-runs
    // the scope.
    map.version.live
    return map
}

/*
 * Keeps each key's values in a collection from newCollection, so the factory decides uniqueness
 * and order; a key whose values run out is removed.
 */
package libraries.collections

/**
 * A map from a key to several values; a missing key gives an empty collection.
 */
class MultiMap<K, V>(private val newCollection: () -> MutableCollection<V>) {
    private val map = LinkedHashMap<K, MutableCollection<V>>()

    /**
     * A present key gives its live collection, not a copy.
     */
    operator fun get(key: K): Collection<V> = map[key] ?: emptyList()

    fun put(key: K, value: V) {
        map.getOrPut(key, newCollection).add(value)
    }

    fun remove(key: K, value: V): Boolean {
        val values = map[key] ?: return false
        val removed = values.remove(value)
        if (values.isEmpty()) map.remove(key)
        return removed
    }

    fun remove(key: K): Collection<V>? = map.remove(key)

    val keys: Set<K> get() = map.keys
    /**
     * A new flattened list on each call, in key order then value order.
     */
    val values: List<V> get() = map.values.flatten()

    fun isEmpty(): Boolean = map.isEmpty()

    fun containsKey(key: K): Boolean = map.containsKey(key)
}

/** Keys in insertion order, values of a key unique and in insertion order. */
fun <K, V> linkedMultiMap(): MultiMap<K, V> = MultiMap { LinkedHashSet() }

/** Keys in insertion order, values of a key in a list that may repeat. */
fun <K, V> arrayListLinkedMultiMap(): MultiMap<K, V> = MultiMap { ArrayList() }

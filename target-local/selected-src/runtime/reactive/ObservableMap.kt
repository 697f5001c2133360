package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A map that tells each change ([change]) and each bulk of changes at once ([batchChange]).
 */
interface ObservableMap<K, V> : Map<K, V> {
    data class Change<K, V>(val key: K, val oldValue: V?, val newValue: V?)

    val change: Source<Change<K, V>>
    val batchChange: Source<List<Change<K, V>>>

    companion object {
        fun <K, V> mutable(initial: Map<K, V> = emptyMap()): ObservableMutableMap<K, V> = ObservableMutableMap.create(initial)
    }
}

/**
 * Calls [viewer] with each entry of the map now, then with each entry put (added or changed) later, while [lifetime] lives.
 */
fun <K, V> ObservableMap<K, V>.view(lifetime: Lifetime, viewer: (Map.Entry<K, V>) -> Unit) {
    entries.toList().forEach(viewer)
    change.forEach(lifetime) { c -> c.newValue?.let { viewer(java.util.AbstractMap.SimpleImmutableEntry(c.key, it)) } }
}

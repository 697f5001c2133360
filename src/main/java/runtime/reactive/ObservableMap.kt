package runtime.reactive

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

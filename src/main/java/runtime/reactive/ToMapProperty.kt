/*
 * Seeds the property with a snapshot and, on every single or batch change event, writes a new
 * snapshot copy of the whole map.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The map's contents as a property: a copy now, and a new copy after each change (or bulk of changes) while
 * [lifetime] lives.
 */
fun <K, V> ObservableMap<K, V>.toMapProperty(lifetime: Lifetime): Property<Map<K, V>> {
    val property = mutableProperty<Map<K, V>>(toMap())
    change.forEach(lifetime) { property.value = toMap() }
    batchChange.forEach(lifetime) { property.value = toMap() }
    return property
}

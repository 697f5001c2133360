/*
 * Starts from the map's current entry, then takes newValue from each change event for this key;
 * events for other keys are ignored.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The value of [key] in [map] (null while the map has none), following the map's changes while this lifetime lives.
 */
fun <K, V> Lifetime.observeItem(map: ObservableMap<K, V>, key: K): Property<V?> {
    val item = mutableProperty(map[key])
    map.change.forEach(this) { if (it.key == key) item.value = it.newValue }
    return item
}

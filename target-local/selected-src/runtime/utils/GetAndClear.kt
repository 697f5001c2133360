package runtime.utils

/**
 * The elements, as a copy, after which the collection is empty.
 */
fun <T> MutableCollection<T>.getAndClear(): List<T> = toList().also { clear() }

/**
 * The entries, as a copy, after which the map is empty.
 */
fun <K, V> MutableMap<K, V>.getAndClear(): Map<K, V> = LinkedHashMap(this).also { clear() }

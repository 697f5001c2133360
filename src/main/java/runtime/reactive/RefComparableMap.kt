/*
 * A LinkedHashMap that keeps insertion order but compares and hashes by identity; refComparable
 * copies any map's entries into a fresh one.
 */
package runtime.reactive

/**
 * A map that equals only itself: a property holding one counts every new map as a change, without comparing contents.
 */
class RefComparableMap<K, V> : LinkedHashMap<K, V>() {
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}

/** A copy of the map that equals only itself. */
fun <K, V> Map<K, V>.refComparable(): RefComparableMap<K, V> = RefComparableMap<K, V>().also { it.putAll(this) }

/**
 * Without this name, both functions here would compile to the same JVM signature.
 */
@JvmName("refComparableOf")
fun <K, V> refComparable(map: Map<K, V>): RefComparableMap<K, V> = map.refComparable()

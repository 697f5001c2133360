package libraries.collections

import java.util.concurrent.ConcurrentHashMap

object Collections {
    /**
     * A set keeping insertion order, for the small sets of the reactive tracking.
     */
    fun <T> fastSet(): MutableSetLike<T> = wrapNormalSet(LinkedHashSet())
}

fun <K, V> concurrentMap(): MutableMap<K, V> = ConcurrentHashMap()

fun <V> stringMapOf(vararg pairs: Pair<String, V>): MutableMap<String, V> = linkedMapOf(*pairs)

/**
 * A copy of the list with the element at [index] replaced.
 */
fun <T> List<T>.replaceAt(index: Int, element: T): List<T> = toMutableList().also { it[index] = element }

/**
 * A copy of the list without the element at [index].
 */
fun <T> List<T>.deleteAt(index: Int): List<T> = toMutableList().also { it.removeAt(index) }

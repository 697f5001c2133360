package runtime.reactive

/**
 * A list that equals only itself, so a property holding it reports every new list, even one with
 * equal items.
 */
class RefComparableList<out T>(private val list: List<T>) : List<T> by list {
    override fun equals(other: Any?): Boolean = this === other
    override fun hashCode(): Int = System.identityHashCode(this)
    override fun toString(): String = list.toString()
}

fun <T> refComparable(list: List<T>): RefComparableList<T> = RefComparableList(list)

operator fun <T> RefComparableList<T>.plus(elements: List<T>): RefComparableList<T> = RefComparableList(this as List<T> + elements)

@JvmName("refComparableOf")
fun <T> List<T>.refComparable(): RefComparableList<T> = RefComparableList(this)

fun <T> emptyRefComparableList(): RefComparableList<T> = RefComparableList(emptyList())

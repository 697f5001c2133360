/*
 * Wraps a mutable list, an empty ArrayList by default, so equality and hashing go by identity
 * while reads and edits pass through to it.
 */
package runtime.reactive

/**
 * A mutable list that equals only itself, so a property holding it reports every new list, even one with equal items.
 */
class RefComparableMutableList<T>(private val list: MutableList<T> = ArrayList()) : MutableList<T> by list {
    override fun equals(other: Any?): Boolean = this === other
    override fun hashCode(): Int = System.identityHashCode(this)
    override fun toString(): String = list.toString()
}

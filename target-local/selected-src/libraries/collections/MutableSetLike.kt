package libraries.collections

/**
 * A small mutable set; iteration works on a snapshot, so handlers may change the set.
 */
interface MutableSetLike<T> {
    fun add(value: T)
    fun remove(value: T)
    fun contains(value: T): Boolean
    fun forEach(handler: (T) -> Unit)
    fun any(handler: (T) -> Boolean): Boolean
    fun all(handler: (T) -> Boolean): Boolean
    fun clear()
    fun copy(): MutableSetLike<T>
    fun isEmpty(): Boolean
    fun toList(): List<T>
}

////////////////////////////
// MutableSetLike
fun <T> MutableSetLike<T>.minus(other: MutableSetLike<T>): MutableSetLike<T> {
    val set = Collections.fastSet<T>()
    // A set minus itself is always empty, so the element scan is skipped.
    if (this === other) return set
    // Nothing to subtract, so a copy is returned and later edits to the result never touch this
    // set.
    if (other.isEmpty()) return copy()
    forEach {
        if (!other.contains(it)) set.add(it)
    }

    return set
}
fun <T> wrapNormalSet(set: MutableSet<T>): MutableSetLike<T> {
    return object : MutableSetLike<T> {
        override fun add(value: T) {
            set.add(value)
        }
        override fun remove(value: T) {
            set.remove(value)
        }
        override fun contains(value: T): Boolean {
            return set.contains(value)
        }
        override fun forEach(handler: (T) -> Unit) {
            // Iterating over a list snapshot lets the handler add to or remove from the set
            // without breaking the iteration.
            set.toList().forEach(handler)
        }
        override fun any(handler: (T) -> Boolean): Boolean {
            return set.toList().any(handler)
        }
        override fun all(handler: (T) -> Boolean): Boolean {
            return set.toList().all(handler)
        }
        override fun clear() {
            set.clear()
        }
        override fun copy(): MutableSetLike<T> {
            return wrapNormalSet(set.toMutableSet())
        }
        override fun isEmpty(): Boolean {
            return set.isEmpty()
        }
        override fun toList(): List<T> {
            return set.toList()
        }
    }
}

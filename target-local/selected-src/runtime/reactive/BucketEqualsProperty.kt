package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A mutable property that many readers ask "is the value equal to mine?" (e.g. each row of a list: is it the selected
 * one). The readers are kept in [bucketCount] buckets by the hash of their value, so a change wakes only the readers
 * of the buckets of the old and the new value, not all of them.
 */
interface MutableBucketEqualsProperty<T> : MutableProperty<T> {
    /** Whether the value equals [other], following the changes for [lifetime]. */
    fun equalsTo(lifetime: Lifetime, other: T): Property<Boolean>
}

object BucketEqualsProperty {
    fun <T> createMutable(bucketCount: Int, value: T): MutableBucketEqualsProperty<T> = Impl(bucketCount, value)

    private class Impl<T>(private val bucketCount: Int, value: T) : MutableBucketEqualsProperty<T> {
        private val property = mutableProperty(value)
        private val buckets = HashMap<Int, MutableList<Pair<T, MutableProperty<Boolean>>>>()

        private fun bucket(v: T) = Math.floorMod(v.hashCode(), bucketCount)

        override var value: T
            get() = property.value
            set(newValue) {
                val old = property.value
                property.value = newValue
                if (old == newValue) return
                val touched = listOfNotNull(buckets[bucket(old)], buckets[bucket(newValue)]).flatten().toList()
                touched.forEach { (other, equal) -> equal.value = other == newValue }
            }

        override val changes: Source<T> get() = property.changes

        override fun equalsTo(lifetime: Lifetime, other: T): Property<Boolean> {
            val equal = mutableProperty(property.value == other)
            val entry = other to equal
            val list = buckets.getOrPut(bucket(other)) { mutableListOf() }
            list.add(entry)
            lifetime.add { list.remove(entry) }
            return equal
        }
    }
}

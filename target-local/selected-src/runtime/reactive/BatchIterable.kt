package runtime.reactive

/**
 * Items that come in batches: [iterator] walks them, loading batches as it goes.
 */
interface BatchIterable<out T> {
    fun iterator(): BatchIterator<T>
}

interface BatchIterator<out T> {
    /**
     * The next item without taking it; null at the end.
     */
    suspend fun peek(): T?

    suspend fun pop(): T
}

package runtime.batch

/**
 * A page of a list: its items, where the next page starts ([next]; null at the end) and, when
 * known, how many items the list has.
 */
data class Batch<out T>(val next: String?, val totalCount: Int?, val data: List<T>)

fun <T> emptyBatch(): Batch<T> = Batch("", 0, emptyList())

inline fun <T, R> Batch<T>.map(transform: (T) -> R): Batch<R> = Batch(next, totalCount, data.map(transform))

inline fun <T, R : Any> Batch<T>.mapNotNull(transform: (T) -> R?): Batch<R> = Batch(next, totalCount, data.mapNotNull(transform))

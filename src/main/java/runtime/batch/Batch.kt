package runtime.batch

/**
 * One page of a listing: its items, the cursor that asks for the next page ([next]) and, when the
 * server counted them, how many items there are in all.
 */
data class Batch<out T>(val next: String, val totalCount: Int?, val data: List<T>)

fun <T> emptyBatch(): Batch<T> = Batch("", 0, emptyList())

inline fun <T, R> Batch<T>.map(transform: (T) -> R): Batch<R> = Batch(next, totalCount, data.map(transform))

inline fun <T, R : Any> Batch<T>.mapNotNull(transform: (T) -> R?): Batch<R> = Batch(next, totalCount, data.mapNotNull(transform))

package runtime.batch

/**
 * A page of a list: its items, where the next page starts ([next]; null at the end) and, when
 * known, how many items the list has.
 */
data class Batch<out T>(val next: String?, val totalCount: Int?, val data: List<T>)

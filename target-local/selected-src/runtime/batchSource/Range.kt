package runtime.batchSource

/**
 * The page of [count] items from [offset]; pages past the end are short or empty.
 */
fun <T> List<T>.range(offset: Int, count: Int): List<T> =
    if (offset >= size || count <= 0) emptyList() else subList(offset.coerceAtLeast(0), minOf(size, offset.coerceAtLeast(0) + count))

@JvmName("rangeOf")
fun <T> range(list: List<T>, offset: Int, count: Int): List<T> = list.range(offset, count)

package circlet.m2

/** What a [VirtualizedListLoader] had loaded (items by index, and the total), to start another one from. */
class VirtualizedListLoaderCache<T>(val data: Map<Int, T>, val totalCount: Int?)

/** The loader's items and total as they are now. */
fun <T> VirtualizedListLoader<T>.toCache(): VirtualizedListLoaderCache<T> = VirtualizedListLoaderCache(items.toMap(), totalCount.value)

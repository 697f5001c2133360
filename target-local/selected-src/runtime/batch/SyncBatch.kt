package runtime.batch

/**
 * The changes since a sync point: the items changed after it, the [etag] to continue from and
 * whether more changes are waiting.
 */
data class SyncBatch<out T>(val etag: String, val data: List<T>, val hasMore: Boolean)

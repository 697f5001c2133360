package runtime.batch

/**
 * Which page to read: from the cursor [offset] (the first page when null), at most [batchSize]
 * items.
 */
data class BatchInfo(val offset: String?, val batchSize: Int)

/**
 * Everything in one page.
 */
val batchAll: BatchInfo = BatchInfo(null, Int.MAX_VALUE)

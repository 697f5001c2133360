package runtime.batch

/**
 * Which page to load: from [offset] (null: the first page), [batchSize] items.
 */
data class BatchInfo(val offset: String?, val batchSize: Int)

/**
 * Everything in one page.
 */
val batchAll: BatchInfo = BatchInfo(null, Int.MAX_VALUE)

package runtime.batchSource

/**
 * True for any non-empty list, even one holding only nulls.
 */
internal val FilteredListStateOnBatchSourceAggregatorBaseHasItemsCheck: (List<Any?>) -> Boolean = { it.isNotEmpty() }

package runtime.batchSource

/**
 * Shown once loading ends, or earlier if elements have already arrived.
 */
internal val FilteredListStateOnBatchSourceAggregatorBaseElementsShown: (Pair<List<Any?>, Boolean>) -> Boolean = { (els, loading) -> !loading || els.isNotEmpty() }

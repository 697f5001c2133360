package runtime.batchSource

/**
 * Ignores the list, so an empty list is still shown.
 */
internal val FilteredListStateOnBatchSourceAggregatorBaseAlwaysShown: (List<Any?>) -> Boolean = { true }

package runtime.batchSource

import libraries.coroutines.extra.Lifetimed

/**
 * Ready once loading ends, even when empty, or once elements exist.
 */
internal val FilteredListStateOnBatchSourceAggregatorBaseReadyCheck: (Lifetimed, List<Any?>, Boolean) -> Boolean = { _, els, loading -> !loading || els.isNotEmpty() }

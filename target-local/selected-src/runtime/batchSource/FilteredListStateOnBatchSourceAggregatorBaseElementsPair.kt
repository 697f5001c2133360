package runtime.batchSource

import libraries.coroutines.extra.Lifetimed

/**
 * Ignores the lifetime and pairs the elements with the loading flag.
 */
internal val FilteredListStateOnBatchSourceAggregatorBaseElementsPair: (Lifetimed, List<Any?>, Boolean) -> Pair<List<Any?>, Boolean> = { _, els, loading -> els to loading }

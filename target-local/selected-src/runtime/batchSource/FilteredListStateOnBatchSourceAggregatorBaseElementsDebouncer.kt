package runtime.batchSource

/**
 * Returns the same list at once, with no delay or filtering.
 */
internal suspend fun debounceElements(list: List<Any?>): List<Any?> = list

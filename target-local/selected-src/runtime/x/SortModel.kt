package runtime.x

/**
 * How a list is sorted: by [field], ascending or not.
 */
data class SortModel(val field: String, val ascending: Boolean = true)

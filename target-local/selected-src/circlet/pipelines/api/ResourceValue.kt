package circlet.pipelines.api

/**
 * Pairs a shown value with whether that value is the default.
 */
data class ResourceValue(
    val displayValue: String,
    val default: Boolean
)

package circlet.platform.metrics.product

/**
 * The id of an entity (a project, a review...) as metrics record it.
 */
data class MetricsEntityId(val id: String)

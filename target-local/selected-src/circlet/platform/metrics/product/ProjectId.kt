package circlet.platform.metrics.product

/**
 * The column of the project an event is about.
 */
fun MetricsEvent.projectId(dataKey: String = "projectId", name: String = "Project ID", required: Boolean = false): MetricsEvent.Column<String, String> =
    string(dataKey, name, PrimitiveValuePattern.STRING, optional = !required, identity = true)

package circlet.common.permissions

/**
 * The features that are not shown as settings but come with [enabled] ones: none so far.
 */
fun getEnabledHiddenFeatures(enabled: List<ProjectFeature>): List<ProjectFeature> = emptyList()

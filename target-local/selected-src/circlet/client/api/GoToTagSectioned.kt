package circlet.client.api

/**
 * Only prefix has a default; every other field must be supplied, and waitOnContext may be empty.
 */
data class GoToTagSectioned(
    val name: String,
    val sectionName: String,
    val hangingOnStart: Boolean,
    val expectedFeature: String?,
    val disabledInFeature: String?,
    val weight: Int,
    val waitOnContext: List<String>,
    val prefix: String? = null
)

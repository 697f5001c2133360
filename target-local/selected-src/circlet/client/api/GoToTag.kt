package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToTag(
    val name: String,
    val sectionName: String,
    val hangingOnStart: Boolean,
    val expectedFeature: String?,
    val disabledInFeature: String?,
    val weight: Int,
    val waitOnContext: List<String>
)

package circlet.pipelines.types

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NotMatchedStepTagsDTO(
    val allOf: List<String>,
    val allOfRegexPatterns: List<String>
)

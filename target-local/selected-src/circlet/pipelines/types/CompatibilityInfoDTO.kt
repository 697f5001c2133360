package circlet.pipelines.types

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class CompatibilityInfoDTO {
    object Compatible : CompatibilityInfoDTO()

    data class Incompatible(
        val notMatchedStepTags: NotMatchedStepTagsDTO,
        val matchOSRequirementsInfo: MatchOSRequirementsInfoDTO,
        val matchResourcesInfo: MatchResourcesInfoDTO,
        val notMatchedCapabilities: NotMatchedCapabilitiesDTO
    ) : CompatibilityInfoDTO()
}

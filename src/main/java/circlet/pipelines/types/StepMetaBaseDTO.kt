package circlet.pipelines.types

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class StepMetaBaseDTO {
    abstract val metaId: String
    abstract val displayName: String

    data class DockerCompose(
        override val metaId: String,
        override val displayName: String,
        val requirements: StepRequirementsDTO.HostRequirements
    ) : StepMetaBaseDTO()

    data class Host(
        override val metaId: String,
        override val displayName: String,
        val requirements: StepRequirementsDTO.HostRequirements
    ) : StepMetaBaseDTO()

    data class Container(
        override val metaId: String,
        override val displayName: String,
        val image: String,
        val entryPoint: String?,
        val requirements: StepRequirementsDTO.ContainerRequirements
    ) : StepMetaBaseDTO()
}

package circlet.pipelines.types

import circlet.pipelines.common.api.StepType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class StepMetaBaseDTO {
    abstract val metaId: String
    abstract val displayName: String
    abstract val type: StepType

    data class DockerCompose(
        override val metaId: String,
        override val displayName: String,
        val requirements: StepRequirementsDTO.HostRequirements
    ) : StepMetaBaseDTO() {
        override val type: StepType get() = StepType.DOCKER_COMPOSE
    }

    data class Host(
        override val metaId: String,
        override val displayName: String,
        val requirements: StepRequirementsDTO.HostRequirements
    ) : StepMetaBaseDTO() {
        override val type: StepType get() = StepType.HOST
    }

    data class Container(
        override val metaId: String,
        override val displayName: String,
        val image: String,
        val entryPoint: String?,
        val requirements: StepRequirementsDTO.ContainerRequirements
    ) : StepMetaBaseDTO() {
        override val type: StepType get() = StepType.CONTAINER
    }
}

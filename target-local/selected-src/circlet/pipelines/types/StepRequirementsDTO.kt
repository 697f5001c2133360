package circlet.pipelines.types

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class StepRequirementsDTO {
    abstract val workerTags: WorkerTagsRequirementsDTO
    abstract val resource: ResourceRequirementsDTO

    data class ContainerRequirements(
        override val workerTags: WorkerTagsRequirementsDTO,
        override val resource: ResourceRequirementsDTO
    ) : StepRequirementsDTO()

    data class HostRequirements(
        override val workerTags: WorkerTagsRequirementsDTO,
        val os: OSRequirementsDTO,
        override val resource: ResourceRequirementsDTO
    ) : StepRequirementsDTO()
}

package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the resources a job, a job run or a step of it asks for are there.
 */
@ApiSerializable
sealed class ResourcesStatusDTO {
    abstract val resourcesStatus: ResourcesStatus

    data class Job(val jobId: String, override val resourcesStatus: ResourcesStatus) : ResourcesStatusDTO()

    data class JobExecution(val jobExecutionId: String, override val resourcesStatus: ResourcesStatus) : ResourcesStatusDTO()

    data class StepExecution(val stepExecutionId: String, override val resourcesStatus: ResourcesStatus) : ResourcesStatusDTO()
}

package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.types.Branch
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface ResourcesStatusService : Api {
    suspend fun jobExecutionsResourcesStatus(lifetime: LifetimeSource, jobExecutionIds: List<String>): InitializedChannel<List<ResourcesStatusDTO.JobExecution>, List<ResourcesStatusDTO.JobExecution>>

    suspend fun jobsResourcesStatus(lifetime: LifetimeSource, jobIds: List<String>, project: ProjectIdentifier, branch: Branch): InitializedChannel<List<ResourcesStatusDTO.Job>, List<ResourcesStatusDTO.Job>>

    suspend fun stepExecutionsResourcesStatus(lifetime: LifetimeSource, jobExecutionId: String): InitializedChannel<List<ResourcesStatusDTO.StepExecution>, List<ResourcesStatusDTO.StepExecution>>
}

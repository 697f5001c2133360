package circlet.pipelines.api

import circlet.pipelines.types.Branch
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecutionInBranchDTO(
    val job: JobDTO,
    val branch: Branch,
    val execution: JobExecutionDTO?,
    val allBranches: Boolean?,
    val obsolete: Boolean?
)

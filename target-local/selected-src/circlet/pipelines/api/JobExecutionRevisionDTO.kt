package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecutionRevisionDTO(
    val executionId: String,
    val scriptHash: String,
    val scriptCommit: String,
    val referencedRepositories: Collection<String>
)

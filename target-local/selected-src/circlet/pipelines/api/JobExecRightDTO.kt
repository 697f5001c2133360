package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecRightDTO(
    val rightCode: String,
    val name: String,
    val group: String,
    val description: String
)

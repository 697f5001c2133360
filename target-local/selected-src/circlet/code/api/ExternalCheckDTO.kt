package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** An external check reported for a commit: its service, task and state. */
@ApiSerializable
data class ExternalCheckDTO(
    val externalServiceName: String,
    val taskId: String,
    val taskName: String,
    val executionStatus: ExecutionStatus
)

package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** Identifies an external check of a commit: the service that reported it and its task. */
@ApiSerializable
data class ExternalCommitStatusId(val externalServiceName: String, val taskId: String, val taskName: String)

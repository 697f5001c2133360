package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class OverallCommitStatus(
    val commit: String,
    val status: FulfillmentStatus
)

package circlet.client.api

import circlet.common.permissions.RightStatus
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RightDTO(
    val code: String,
    val title: String,
    val description: String?,
    val status: RightStatus
)

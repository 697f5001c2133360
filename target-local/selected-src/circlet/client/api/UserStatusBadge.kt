package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UserStatusBadge(
    val userId: String,
    val system: UserStatusData?,
    val custom: UserCustomStatus?
)

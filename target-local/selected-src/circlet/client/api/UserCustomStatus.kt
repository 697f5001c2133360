package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UserCustomStatus(
    val name: String,
    val description: String,
    val customName: String?,
    val formattedDuration: String?,
    val icon: UserStatusIcon?,
    val available: Boolean,
    val duration: UserStatusDuration?
)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A push about members' statuses: new badges, or a hint to load them all again.
 */
@ApiSerializable
sealed class UserStatusUpdate {
    @ApiSerializable
    data class Update(val statuses: List<UserStatusBadge>) : UserStatusUpdate()

    @ApiSerializable
    object Reload : UserStatusUpdate()
}

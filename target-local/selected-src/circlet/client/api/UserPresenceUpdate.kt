package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A push of the presence flux: users whose presence changed, or a request to load all presences again.
 */
sealed class UserPresenceUpdate {
    object Reload : UserPresenceUpdate()

    @ApiSerializable
    data class Update(val statuses: List<UserPresence>) : UserPresenceUpdate()
}

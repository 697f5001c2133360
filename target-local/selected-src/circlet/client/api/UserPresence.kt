package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the user with id [user] is online.
 */
@ApiSerializable
data class UserPresence(val user: String, val online: Boolean)

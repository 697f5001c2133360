package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One of a member's e-mail addresses.
 */
@ApiSerializable
data class TD_ProfileEmail(val id: String, val email: String)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** An e-mail address of a member's profile. */
@ApiSerializable
data class TD_ProfileEmail(
    val id: String,
    val email: String
)

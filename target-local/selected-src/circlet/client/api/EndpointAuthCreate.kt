package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** How payloads to the application are authenticated: a verification token, a signing key, or neither. */
@ApiSerializable
data class EndpointAuthCreate(
    val verificationToken: Boolean,
    val signingKey: Boolean
)

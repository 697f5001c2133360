package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** The application-level authentication a test ping uses: a bearer [token], or none when null. */
@ApiSerializable
data class EndpointAppLevelAuthForPing(
    val token: String?
)

package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/** The token when it could be issued, else the reason it could not. */
@ApiSerializable
data class IssueUserTokenResult(
    val token: String?,
    val error: String?
)

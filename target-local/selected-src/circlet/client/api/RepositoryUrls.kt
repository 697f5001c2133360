package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryUrls(
    val httpUrl: String?,
    val sshUrl: String?
)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryBundleUrl(
    val url: String
)

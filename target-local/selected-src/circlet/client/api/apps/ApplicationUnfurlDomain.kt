package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationUnfurlDomain(
    val domain: String,
    val approved: Boolean
)

package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationUnfurlPattern(
    val prefix: String,
    val linkReplacement: String,
    val approved: Boolean
)

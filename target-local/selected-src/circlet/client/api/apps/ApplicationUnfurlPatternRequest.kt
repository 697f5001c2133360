package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationUnfurlPatternRequest(
    val prefix: String,
    val linkReplacement: String
)

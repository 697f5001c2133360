package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RawFileContent(
    val content: String
)

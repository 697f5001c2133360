package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DTO_Right(
    val typeCode: String,
    val code: String
)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A kind of go-to result ([tag]) and the position after which the next batch starts. */
@ApiSerializable
data class GotoType(
    val tag: String,
    val position: String
)

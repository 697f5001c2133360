package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SafeMergeMessage(
    val type: Type,
    val message: String
) {
    enum class Type { Info, Warning, Error }
}

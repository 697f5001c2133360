package circlet.code.api

import circlet.code.api.UpsourceImportMessage.MessageType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UpsourceImportMessage(
    val type: MessageType,
    val message: String
) {
    enum class MessageType {
        ERROR,
        INFO,
        WARNING
    }
}

package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ChatMessage {
    @ApiSerializable
    data class Text(val text: String) : ChatMessage()

    @ApiSerializable
    data class Block(
        val style: MessageStyle?,
        val outline: MessageOutlineBase?,
        val sections: List<MessageSectionElement>
    ) : ChatMessage()
}

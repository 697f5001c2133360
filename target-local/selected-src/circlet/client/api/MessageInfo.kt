package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageInfo(
    val id: String,
    val text: String,
    val time: Long,
    val author: CPrincipal,
    val attachments: String?,
    val inThirdPerson: Boolean?
)

/** The message's text as the chat list shows it. */
fun MessageInfo.content(): String = text

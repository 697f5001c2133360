package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change a client makes to a chat; [clientId] names the message it concerns (a temporary id for
 * a message not yet sent).
 */
@ApiSerializable
sealed class ChatModification {
    abstract fun clientId(): String
}

@ApiSerializable
data class NewMessage(
    val temporaryId: String,
    val text: String,
    val attachments: List<AttachmentIn>? = null,
    val mentions: List<EntityMention>? = null,
    val unfurlLink: String? = null,
    val pending: Boolean = false
) : ChatModification() {
    override fun clientId(): String = temporaryId
}

@ApiSerializable
data class EditMessage(
    val id: String,
    val text: String,
    val attachments: List<AttachmentIn>? = null,
    val mentions: List<EntityMention>? = null,
    val unfurlLink: String? = null,
    val pending: Boolean? = null
) : ChatModification() {
    override fun clientId(): String = id
}

@ApiSerializable
data class DeleteMessage(val id: String) : ChatModification() {
    override fun clientId(): String = id
}

@ApiSerializable
data class ChangeUnfurlViewType(val id: String, val link: String, val viewType: String) : ChatModification() {
    override fun clientId(): String = id
}

@ApiSerializable
data class PublishMessage(val id: String) : ChatModification() {
    override fun clientId(): String = id
}

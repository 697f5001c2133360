package circlet.m2.channel

import circlet.client.api.AttachmentIn
import circlet.client.api.ChatModification
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage

/** The attachments a modification sends (a new or edited message's); none for the other kinds. */
fun ChatModification.getAttachments(): List<AttachmentIn> = when (this) {
    is NewMessage -> attachments.orEmpty()
    is EditMessage -> attachments.orEmpty()
    else -> emptyList()
}

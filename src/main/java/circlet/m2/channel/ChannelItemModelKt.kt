/*
 * Extension helpers turn a ChannelItemModel into the forms that other chat code needs: a thread
 * contact, a Ref to its ChannelItemRecord, a MessageInfo preview and a ChannelLocation. The Ref
 * and location helpers require a channelId and reject temporary messages; in those cases they
 * throw instead of returning a value. JvmName fixes the Java class name under which these
 * top-level functions appear.
 */
@file:JvmName("ChannelItemModelKt")

package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelLocation
import circlet.client.api.ChatArena
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ChatsLocation
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.MessageInfo
import circlet.client.api.VideoAttachment
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.summarizePreview
import circlet.m2.contacts.type.threadChatKey
import circlet.m2.contacts2.optimisticThread
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.ArenaManager
import circlet.platform.client.KCircletClient

fun ChannelItemModel.threadContact(
    client: KCircletClient,
    thread: M2ThreadPreviewVm?,
    contact: ChatContactRecord
): ChatContactRecord {
    val m = this
    if (m.channelId == null) throw IllegalArgumentException("channelId for message is null")
    // A contact from an existing thread preview is used first. Only when there is none does the
    // code build an optimistic thread contact from the thread chat key and the parent contact; the
    // toRef call inside that step throws for a temporary message.
    if (thread != null) {
        thread.contact()?.let {
            return it
        }
    }
    val chatKey = threadChatKey(m.channelId, m.id)
    return optimisticThread(chatKey, Ref(contact.id, contact.arenaId, client.arena), m.toRef(client.arena))
}

val Attachment.isMediaAttachment: Boolean
    get() = when (this) {
        is ImageAttachment,
        is FileAttachment,
        is VideoAttachment -> true
        else -> false
    }

val ChannelItemModel.identifier: ChatMessageIdentifier.InternalId
    get() = ChatMessageIdentifier.InternalId(id)

fun ChannelItemModel.toMessageInfo() =
    MessageInfo(
        id = id,
        text = text,
        time = time,
        author = author,
        attachments = summarizePreview(attachments?.mapNotNull { it.details?.asText() } ?: emptyList()),
        inThirdPerson = null
    )

fun ChannelItemModel.toRef(arena: ArenaManager): Ref<ChannelItemRecord> {
    if (isTemporary) error("Message record $id is temporary")

    val messageId = id
    val chatArena = ChatArena
    val channelId = channelId ?: error("Channel ID is not defined for message record ID=$id")

    // The second argument is the chat arena id derived from channelId, so the Ref points into that
    // channel's arena.
    return Ref(messageId, chatArena.id(channelId), arena)
}

fun ChatsLocation.message(oldContactKey: String, message: ChannelItemModel): ChannelLocation {
    val channelId = message.channelId ?: throw IllegalArgumentException("channelId can not be null")
    if (message.isTemporary) throw IllegalArgumentException("message should be delivered")
    return this.message(oldContactKey, channelId, message.id)
}

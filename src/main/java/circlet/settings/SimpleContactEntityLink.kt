/*
 * Adapts a chat contact record to ChannelEntityLink and GotoItemDetails. Every property is read
 * from the wrapped record on each access, so the link never caches anything.
 */
package circlet.settings

import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.GotoItemDetails
import circlet.m2.contacts.ChannelEntityLink
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.createChannelSafe
import circlet.m2.contacts2.parentMessageId
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/** A link to a chat contact; its channel is made on demand (a thread, a direct or an application chat). */
data class SimpleContactEntityLink(val contactRecord: ChatContactRecord) : ChannelEntityLink, GotoItemDetails {
    override val key: String get() = contactRecord.key
    override val channelType: String get() = contactRecord.channelType
    override val messageId: String? get() = contactRecord.parentMessageId()
    override val channelId: String? get() = contactRecord.channelIdOrNull

    /**
     * With a known channel id, the two-argument createChannel runs first. When there is no id, or
     * that call returns null, the contact's createChannelSafe runs instead.
     */
    override suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord>? =
        channelId?.let { createChannel(client, it) } ?: contactRecord.createChannelSafe(client)
}

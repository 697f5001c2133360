package circlet.m2.contacts

import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2ChannelRecord
import circlet.client.api.impl.m2
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/** What a settings page or a go-to item links to: a channel (by type, id, and message for a thread) or a contact. */
interface ChannelEntityLink {
    val key: String?
    val channelType: String
    val messageId: String?

    /** The channel's id; null while the channel does not exist yet. */
    val channelId: String?

    /** The linked channel, made if it does not exist yet. */
    suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord>?

    /** The channel of [channelId] as the server has it. */
    suspend fun createChannel(client: KCircletClient, channelId: String): Ref<M2ChannelRecord>? =
        M2Ex(client.api.m2()).getChannel(ChannelIdentifier.Id(channelId))
}

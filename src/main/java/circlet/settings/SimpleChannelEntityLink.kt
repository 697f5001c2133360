/*
 * A channel link whose key is always null; creating its channel delegates to the two-argument
 * createChannel with the link's own channelId.
 */
package circlet.settings

import circlet.client.api.M2ChannelRecord
import circlet.m2.contacts.ChannelEntityLink
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/** A link to an existing channel by its type and id (and the message, for a thread). */
data class SimpleChannelEntityLink(
    override val channelType: String,
    override val channelId: String,
    override val messageId: String?
) : ChannelEntityLink {
    override val key: String? get() = null

    override suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord>? = createChannel(client, channelId)
}

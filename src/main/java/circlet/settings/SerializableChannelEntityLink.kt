/*
 * Holds a channel link as a key, a channel type, an optional message id and channel data. The
 * channel id, the group-chat location and channel creation all come from the details, so they
 * always follow that data and are never stored on their own.
 */
package circlet.settings

import circlet.client.api.ChannelLocation
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2ChannelRecord
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.m2.contacts.ChannelEntityLink
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

data class SerializableChannelEntityLink(
    override val key: String,
    override val channelType: String,
    override val messageId: String?,
    override val details: GoToEverythingChannelData
) : ChannelEntityLink, GotoItemDetails, GotoItemDetailsWithLocation,
    GotoItemSerializableDetails<GoToEverythingChannelData> {
    override val channelId: String
        get() = details.channel.id

    override val location: ChannelLocation
        get() = Navigator.im.groupChat(channelId)

    /**
     * Delegates to the two-argument createChannel, passing the id read from details.
     */
    override suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord>? = createChannel(client, channelId)
}

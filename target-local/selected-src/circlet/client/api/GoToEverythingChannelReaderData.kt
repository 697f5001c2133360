package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A recent chat: its contact, and how the server matched it (weight bits). */
@ApiSerializable
data class GoToEverythingChannelReaderData(
    val contact: Ref<ChatContactRecord>,
    val match: Int
) : GoToEverythingItemDetails

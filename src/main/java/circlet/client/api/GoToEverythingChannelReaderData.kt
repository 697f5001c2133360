package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingChannelReaderData(
    val channel: Ref<M2ChannelRecord>,
    val unread: Boolean
) : GoToEverythingItemDetails

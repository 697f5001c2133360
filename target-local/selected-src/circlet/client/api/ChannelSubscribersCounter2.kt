package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** The number of a channel's subscribers (record of ChannelSubscribersCounterArena2). */
@ApiSerializable
data class ChannelSubscribersCounter2(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    val count: Int? = null
) : ARecord

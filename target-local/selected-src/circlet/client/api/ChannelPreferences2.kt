package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** A user's notification preferences for one channel: the only record ("0") of the channel's arena. */
@ApiSerializable
data class ChannelPreferences2(
    override val arenaId: String,
    val subscribed: Boolean?,
    val filter: NotificationFilter?,
    val restoreFilter: NotificationFilter?,
    val email: Boolean?,
    val push: Boolean?,
    val threadsSubscribed: Boolean?,
    override val id: String = "0",
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord

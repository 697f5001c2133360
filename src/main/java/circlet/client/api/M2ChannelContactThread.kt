/*
 * Thread contact that keeps a copy of the starting message's text, author and attachments next to
 * the ref to its parent channel.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The contact of a thread: the channel it was started in ([parent]) and the message it was started on.
 */
@ApiSerializable
data class M2ChannelContactThread(
    val parent: Ref<M2ChannelRecord>,
    val text: String,
    val messageId: String,
    val author: CPrincipal,
    val attachments: String?
) : M2ChannelContactInfo {
    /**
     * Name is not overridden, so contactName shows defaultName.
     */
    override fun channelType(): ChannelType = ChannelTypeThread()
}

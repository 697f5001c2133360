package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a thread's channel: the message ([messageRef]) of the [channel] it was started on.
 */
@ApiSerializable
data class M2ChannelContentThread(
    val messageRef: Ref<ChannelItemRecord>,
    val channel: Ref<M2ChannelRecord>
) : M2ChannelContentInfo {
    /** A thread has no threads of its own. */
    override val canHaveThreads: Boolean get() = false
}

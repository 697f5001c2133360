package circlet.m2.channel

import circlet.m2.PostponedChannelMessagesVm
import circlet.m2.PostponedMessagesVM
import runtime.markAsLazy

private class PostponedVmInitializer(private val postponedMessages: PostponedMessagesVM?, private val channelVm: M2ChannelVm) : () -> PostponedChannelMessagesVm? {
    /**
     * Yields null when there are no postponed messages; otherwise builds the view model bound to
     * the channel lifetime.
     */
    override fun invoke() = markAsLazy {
        postponedMessages?.let {
            PostponedChannelMessagesVm(channelVm, it, channelVm.lifetime)
        }
    }
}

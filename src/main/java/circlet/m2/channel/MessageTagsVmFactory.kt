package circlet.m2.channel

import circlet.m2.message.MessageTagsVM
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

private class MessageTagsVmFactory(private val channelVm: M2ChannelVm) : () -> MessageTagsVM {
    /**
     * Tags follow the current message list: flatMap switches to the tags of each new list within
     * the channel lifetime.
     */
    override fun invoke(): MessageTagsVM = MessageTagsVM(
        channelVm.lifetime, channelVm.workspace, channelVm, channelVm.map(
            channelVm.lifetime.flatMap(channelVm.messages, MessagesTagsFlatMapper),
            MessagesTagsMapper
        )
    )
}

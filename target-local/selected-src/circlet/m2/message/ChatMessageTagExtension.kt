package circlet.m2.message

import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * Extensions contribute tags per message; onMessagesUpdated defaults to a no-op and sees every new
 * message list.
 */
interface ChatMessageTagExtension {
    fun onMessagesUpdated(messages: List<ChannelItemModel>) {}
    fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>>
}

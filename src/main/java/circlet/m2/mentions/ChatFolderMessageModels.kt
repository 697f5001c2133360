/*
 * Turns messages in context into channel item models by resolving each message reference and
 * reading its model.
 */
package circlet.m2.mentions

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.model
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetimed

internal object ChatFolderMessageModels :
    (Lifetimed, List<MessageInContextDTO>) -> List<ChannelItemModel?> {
    /**
     * Produces one model per message in the same order.
     */
    override fun invoke(lifetimed: Lifetimed, messages: List<MessageInContextDTO>): List<ChannelItemModel?> {
        // An entry is null wherever the resolved message has no model.
        return messages.map { it.message.resolve().model }
    }
}

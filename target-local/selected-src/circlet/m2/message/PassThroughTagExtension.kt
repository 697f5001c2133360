package circlet.m2.message

import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

class PassThroughTagExtension : ChatMessageTagExtension {
    /**
     * Only pinned == true tags; false and null both give no tag.
     */
    override fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>> =
        map(message) { item ->
            if (item.pinned == true) listOf(PinnedChannelItemTag) else emptyList()
        }
}

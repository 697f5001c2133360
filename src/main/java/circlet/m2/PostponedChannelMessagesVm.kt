/*
 * Maps the postponed messages shown for one channel into per-message view models. They are rebuilt
 * whenever the shared postponed state, the channel id or its permissions change.
 */
package circlet.m2

import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.PostponedMessageVm
import circlet.m2.message.toPostponedMessageVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class PostponedChannelMessagesVm(
    private val channelVm: M2ChannelVm,
    private val postponedVm: PostponedMessagesVM,
    override val lifetime: Lifetime
) : Lifetimed {

    val messages: Property<List<PostponedMessageVm>> = derived {
        // A channel with no entry yields an empty list, and each recompute builds fresh view
        // models bound to this lifetime.
        postponedVm.displayedMessagesByChannelId.live[channelVm.channelId.live]?.map {
            it.toPostponedMessageVM(lifetime, channelVm, channelVm.permissions.live)
        } ?: emptyList()
    }
}

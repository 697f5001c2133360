package circlet.subscriptions

import circlet.client.api.M2ChannelContentNamedPrivateChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The options page of one of my private feeds ([feed], kept in channel [channelId]) in the channel info popup.
 */
class PrivateFeedOptionsVm(
    override val lifetime: Lifetime,
    val feed: M2ChannelContentNamedPrivateChannel,
    val channelId: String
) : Lifetimed

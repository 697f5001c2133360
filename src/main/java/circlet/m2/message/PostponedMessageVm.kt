/*
 * Holds a postponed channel item together with the channel it belongs to and the permissions
 * captured when it was listed, tied to a lifetime.
 */
package circlet.m2.message

import circlet.client.api.chat.PostponedChannelItem
import circlet.m2.channel.M2ChannelVm
import circlet.m2.permissions.ChatPermissions
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/** A message postponed in a channel ([item]: when it goes), with the channel's permissions as they were when listed. */
class PostponedMessageVm(
    override val lifetime: Lifetime,
    val item: PostponedChannelItem,
    val channelVm: M2ChannelVm,
    val permissions: ChatPermissions?
) : Lifetimed

/**
 * The argument order differs from the constructor's: the receiver becomes item, which is the
 * second constructor argument.
 */
fun PostponedChannelItem.toPostponedMessageVM(lifetime: Lifetime, channelVm: M2ChannelVm, permissions: ChatPermissions?): PostponedMessageVm =
    PostponedMessageVm(lifetime, this, channelVm, permissions)

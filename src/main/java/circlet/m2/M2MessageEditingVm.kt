/*
 * Declares an edit session: the message being edited and the loading, lifetimed channel its edit
 * is sent to.
 */
package circlet.m2

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty

/**
 * One editing of a message: the message edited and the channel the edit goes to (the original one for a
 * projected message).
 */
interface M2MessageEditingVm : Lifetimed {
    val message: ChannelItemModel
    val channel: LifetimedLoadingProperty<M2ChannelVm?>
}

package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * Whether the channel's view is on screen; the view sets it, readers and drafts follow it.
 */
class ChannelVisibility(override val lifetime: Lifetime) : Lifetimed {
    val isActive: MutableProperty<Boolean> = mutableProperty(false)
}

package circlet.m2.channel

import circlet.client.api.M2ChannelContentInfo
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty

/** What an additional view model of a channel is built from: its lifetime and the channel's view model. */
class ChannelAdditionalVmContext(val lifetime: Lifetime, val channelVm: M2ChannelVm)

/** Additional view models of a channel, chosen by what the channel is about (its content info). */
val channelAdditionalVmEP: TraitWithContext<LoadingProperty<*>, M2ChannelContentInfo, ChannelAdditionalVmContext>
    by ExtensionsContainer.createContextTrait("M2.ChannelAdditionalVm")

package circlet.m2.channel

import runtime.reactive.Property
import runtime.reactive.property.map

private class ArchivedFactory(private val channelVm: M2ChannelVm) : () -> Property<Boolean> {
    /**
     * Archived state is recomputed when either the channel or its parent record changes.
     */
    override fun invoke(): Property<Boolean> =
        channelVm.map(channelVm.channel, channelVm.parentRecord, ArchivedMapper(channelVm))
}

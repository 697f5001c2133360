package circlet.m2.channel

import runtime.reactive.Property
import runtime.reactive.property.flatMap

private class ParentRecordFactory(private val channelVm: M2ChannelVm) : () -> Property<*> {
    /**
     * The parent record is re-derived whenever the contact changes.
     */
    override fun invoke(): Property<*> = channelVm.flatMap(channelVm.contact, ParentRecordMapper)
}

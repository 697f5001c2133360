package circlet.m2.channel

import runtime.reactive.Property
import runtime.reactive.property.map

private class DeletedFactory(private val channelVm: M2ChannelVm) : () -> Property<Boolean> {
    override fun invoke(): Property<Boolean> {
        // Deleted state is recomputed when any of permissions, parent record, contact or private
        // access changes.
        return channelVm.map(
            channelVm.permissions, channelVm.parentRecord, channelVm.contact, channelVm.hasPrivateAccess,
            DeletedMapper
        )
    }
}

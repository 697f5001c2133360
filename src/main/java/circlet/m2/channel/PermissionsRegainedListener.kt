package circlet.m2.channel

import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.ui

private class PermissionsRegainedListener(val regainedPermissions: Property<Boolean>, private val channelVm: M2ChannelVm) :
    (XTrackableLifetimed) -> Unit {
    override fun invoke(effect: XTrackableLifetimed) {
        // Reading through getLive subscribes the effect, so it reruns whenever regainedPermissions
        // changes; only a true value triggers a reload.
        if (effect.getLive(regainedPermissions)) {
            // when permissions are regained, reload messages
            effect.lifetime.launch(ui) {
                (channelVm.messages.value as M2MessageListVm).reload()
            }
        }
    }
}

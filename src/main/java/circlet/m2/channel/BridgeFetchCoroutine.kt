package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.bridge
import circlet.platform.api.UserTiming
import circlet.platform.client.propertyFetch
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty

private class BridgeFetchCoroutine(private val contact: ChatContactRecord, private val channelVm: M2ChannelVm, private val bridge: MutableProperty<ChatContactBridgeWrapper?>) {
    suspend operator fun invoke(lifetimed: Lifetimed) {
        // The timing mark is keyed by contact key and handed to BridgeUpdater.
        val mark = UserTiming.start("bridge:" + contact.key)
        val ref = contact.bridge(channelVm.client.arena)
        // Updates to the bridge property stop when the given lifetime ends, not the channel
        // lifetime.
        ref.propertyFetch().forEach(lifetimed.lifetime, BridgeUpdater(bridge, mark))
    }
}

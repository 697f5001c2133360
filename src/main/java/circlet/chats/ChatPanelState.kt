/*
 * Lists the panel's states as a sealed class: singleton objects for loading and for the three
 * failure cases, ChatActive for a shown channel, and ExternalDescriptor for contacts shown
 * elsewhere.
 */
package circlet.chats

import circlet.client.api.M2ChannelContentInfo
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.channel.M2ChannelVm
import circlet.m2.jumper.MessageJumperVMImpl
import runtime.reactive.Property
import runtime.routing.Location

/**
 * What the chat panel shows.
 */
sealed class ChatPanelState {
    object Loading : ChatPanelState()
    object ChatNotFound : ChatPanelState()
    object ChatPermissionsDenied : ChatPanelState()

    /** The thread's head message is older than the organization's history limit. */
    object ThreadIsHiddenByLimit : ChatPanelState()

    /**
     * Carries the same channel view model, jumper and optional metrics recorder as
     * ChannelVMInitializer, plus the channel's content info.
     */
    class ChatActive(
        val channel: M2ChannelVm,
        val contentInfo: M2ChannelContentInfo,
        val messageJumperVm: Property<MessageJumperVMImpl?>,
        val metricsRecorder: ChannelMetricsRecorder?
    ) : ChatPanelState()

    /** The contact is shown by another page. */
    class ExternalDescriptor(val location: Location) : ChatPanelState()
}

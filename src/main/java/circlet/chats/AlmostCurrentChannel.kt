package circlet.chats

import circlet.m2.ChannelMetricsRecorder
import circlet.m2.channel.M2ChannelVm
import circlet.m2.jumper.MessageJumperVMImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.routing.Location

/**
 * The channel the chat panel is about to show: a fixed state, a channel view model, or another page.
 */
sealed class AlmostCurrentChannel {
    /** The channel view model, when there is one. */
    open val channel: M2ChannelVm? get() = null
}

/**
 * Wraps a panel state that is already settled.
 */
class InitializedChatChannel(val chatPanelState: ChatPanelState) : AlmostCurrentChannel()

/**
 * Used when a channel view model exists. It is itself the lifetime holder for what is built on
 * that view model.
 */
class ChannelVMInitializer(
    override val lifetime: Lifetime,
    override val channel: M2ChannelVm,
    val metricsRecorder: ChannelMetricsRecorder?,
    messageJumperVmProvider: (Lifetimed, M2ChannelVm) -> Property<MessageJumperVMImpl?>
) : AlmostCurrentChannel(), Lifetimed {
    /**
     * Built once at construction with this object as the lifetime holder, so the jumper is tied to
     * this initializer's lifetime.
     */
    val messageJumperVm: Property<MessageJumperVMImpl?> = messageJumperVmProvider(this, channel)
}

/**
 * Used when the contact belongs to another page, given by its location.
 */
class ExternalDescriptorChannel(val location: Location) : AlmostCurrentChannel()

/*
 * Implements the jumper over one channel's messages, whose items are message ids. Most properties
 * come from helper functions, which the interface says live in JumperVMKt. jump resolves the next
 * index in the active provider's items, records it, and asks the channel VM to jump to that
 * message. If either lookup fails, nothing changes.
 */
package circlet.m2.jumper

import circlet.chats.ChannelsNavigator
import circlet.m2.channel.M2ChannelVm
import circlet.permissions.FeatureFlagsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.reactive.property

/**
 * Jumps between messages of one channel (its providers give message ids, e.g. unread messages or
 * mentions): each jump shows the channel around the next message and focuses it.
 */
class MessageJumperVMImpl(
    override val lifetime: Lifetime,
    override val featureFlags: FeatureFlagsVm,
    private val channel: M2ChannelVm,
    override val providers: List<JumperProvider.WithPriority<String>>
) : JumperVM<String> {

    /**
     * Built by a shared helper.
     */
    override val isVisible: Property<Boolean> = isVisible()

    /**
     * Starts as null, which means no jump has happened yet; jump updates it.
     */
    override val currentIndex: MutableProperty<Int?> = mutableProperty(null)

    override val ready: Property<LoadingValue<Any>> = ready()

    override val activeProvider: MutableProperty<JumperProvider<String>> = activeProvider()

    /**
     * Tied to this VM's lifetime.
     */
    override val jumpingLifetime: SequentialLifetimes = SequentialLifetimes(lifetime)

    /**
     * A fixed property that is always false here.
     */
    override val isActive: Property<Boolean> = property(false)

    /**
     * Built by the same helper as canJumpDown.
     */
    override val canJumpUp: Property<Boolean> = canJump()

    override val canJumpDown: Property<Boolean> = canJump()

    /**
     * Starts as false.
     */
    override val canReset: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * Starts as false.
     */
    override val hasUnread: MutableProperty<Boolean> = mutableProperty(false)

    override suspend fun jump(increment: Boolean, navigator: ChannelsNavigator) {
        // If there is no next index, the call returns without any change.
        val nextIndex = getNextIndex(increment) ?: return
        // Null items or an index out of range also end the call, before currentIndex changes.
        val messageId = activeProvider.value.items.value?.getOrNull(nextIndex) ?: return
        // The index is stored before jumpTo is called.
        currentIndex.value = nextIndex
        channel.jumpTo(messageId)
    }
}

package circlet.m2.jumper

import circlet.chats.ChannelsNavigator
import circlet.permissions.FeatureFlagsVm
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes

/**
 * Arrows that jump between items of the active provider; the helpers in JumperVMKt build most members.
 */
interface JumperVM<TItem> : Lifetimed {
    val featureFlags: FeatureFlagsVm
    val providers: List<JumperProvider.WithPriority<TItem>>
    val isVisible: Property<Boolean>
    val currentIndex: MutableProperty<Int?>
    val ready: Property<LoadingValue<Any>>
    val activeProvider: MutableProperty<JumperProvider<TItem>>
    val jumpingLifetime: SequentialLifetimes
    val isActive: Property<Boolean>
    val canJumpUp: Property<Boolean>
    val canJumpDown: Property<Boolean>
    val canReset: MutableProperty<Boolean>
    val hasUnread: MutableProperty<Boolean>

    suspend fun jump(increment: Boolean, navigator: ChannelsNavigator)
}

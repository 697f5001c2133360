/*
 * Declares a read-only view model that is itself a reactive property holding the current message
 * list, next to properties for the contact, channel, loading state and message count. Callers move
 * the loaded window with the suspend jump and load methods, and applyProvider returns a view model
 * bound to the given provider.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.KotlinXDate
import runtime.reactive.NoopSource
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Source

interface M2MessageListReadonlyVm : Property<M2MessageList> {
    val contact: Property<ChatContactRecord>
    val channel: Property<M2ChannelRecord?>
    val loading: Property<LoadingState?>
    val totalMessages: Property<Int>
    /**
     * Defaults to NoopSource, so implementations that don't override it report no change batches.
     */
    val outsideUpdates: Source<Iterable<ObservableMap.Change<String, ChannelItemModel>>> get() = NoopSource

    suspend fun jumpToDate(messageDate: KotlinXDate, beforeSignalFired: (ChannelItemModel?) -> Unit)
    suspend fun jumpTo(
        messagePredicate: (ChannelItemModel) -> Boolean,
        messageRangePosition: MessagesRangePosition,
        beforeSignalFired: (ChannelItemModel?) -> Unit
    )

    suspend fun jumpToLatest()

    suspend fun loadPrev()

    suspend fun loadNext()

    suspend fun reload()
    suspend fun resetLimit()
    fun highlight(messageId: String?)

    val provider: M2MessageListProvider?
    fun applyProvider(provider: M2MessageListProvider, listInitializer: M2MessageListInitializer? = null): M2MessageListReadonlyVm
}

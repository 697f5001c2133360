package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Source

interface ChatMessagesContainer {
    val ready: Property<Boolean>
    /**
     * Nullable here, though initialize takes a non-null id. Both initialize and
     * ensureArenaConnected suspend.
     */
    val channelId: String?
    val tombstoneReceived: Source<Unit>

    val view: ObservableMap<String, ChannelItemModel>

    fun applyOptimisticUpdate(item: ChannelItemModel)

    fun model(message: ChannelItemRecord): ChannelItemModel

    suspend fun ensureArenaConnected()

    suspend fun initialize(channelId: String)
}

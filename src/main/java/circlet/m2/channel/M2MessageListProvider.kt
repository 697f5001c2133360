/*
 * Declares where a message list gets its messages. load pages backward or forward from a time, and
 * range centres a page on a position. liveMessagesView picks which of the container's live
 * messages to show, all of them unless overridden. The filtered variant also reports how many
 * messages it keeps.
 */
package circlet.m2.channel

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMap
import runtime.reactive.Property

/**
 * Where a channel's message list gets its pages and its live messages from.
 */
interface M2MessageListProvider {
    /** Up to [limit] messages before or after [from] (from the newest when null). */
    suspend fun load(channelId: String, from: KDateTime?, limit: Int, direction: LoadDirection): ChatHistoryRange

    /** About [limit] messages around the given position. */
    suspend fun range(channelId: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange

    /** The container's messages this provider shows, kept up to date. */
    fun liveMessagesView(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel> = messages.view
}

/**
 * A provider that shows only some of a channel's messages.
 */
interface FilteredMessageListProvider : M2MessageListProvider {
    /**
     * The number of messages the filter keeps.
     */
    val totalMessages: Property<Int>
}

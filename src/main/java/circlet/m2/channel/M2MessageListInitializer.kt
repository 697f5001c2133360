/*
 * Gives three ways to choose where a channel's message list starts: at the newest messages, around
 * the first unread, or at a date. Each one builds a first list from messages already in the arena
 * and a fuller one from the server. It then picks the scroll mode from the built message view
 * models. hasPrev and hasNext are inferred from whether a page came back full.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessagesVm
import circlet.platform.api.KotlinXDate
import circlet.platform.api.aDateTime
import circlet.platform.api.toDate

/**
 * Where a message list opens: which messages it starts with, and the scroll mode for them.
 */
interface M2MessageListInitializer {
    fun getScrollableMode(mvm: M2MessagesVm): ChatScrollableMode

    /** The first list from messages already in the arena (may be empty). */
    fun initFromArena(records: List<ChannelItemModel>, limit: Int, contact: ChatContactRecord): M2MessageList

    suspend fun initFromServer(channelId: String, provider: M2MessageListProvider, limit: Int, messagesContainer: ChatMessagesContainer): M2MessageList
}

/**
 * Opens at the newest messages, scrolled to the bottom.
 */
object LatestMessagesProvider : M2MessageListInitializer {
    override fun getScrollableMode(mvm: M2MessagesVm): ChatScrollableMode = ChatScrollableMode.ScrollToBottom

    /**
     * Keeps the newest limit messages. For example, limit 50 and 70 records keeps the last 50 with
     * hasPrev true; exactly 50 records also sets hasPrev.
     */
    override fun initFromArena(records: List<ChannelItemModel>, limit: Int, contact: ChatContactRecord): M2MessageList =
        M2MessageList(records.sortedWith(messageComparator).takeLast(limit), hasNext = false, hasPrev = records.size >= limit)

    override suspend fun initFromServer(channelId: String, provider: M2MessageListProvider, limit: Int, messagesContainer: ChatMessagesContainer): M2MessageList {
        // Loads backward from the newest message (from is null).
        val values = provider.load(channelId, null, limit, LoadDirection.Prev).messages.resolveModel(messagesContainer)
        // Marked ready and server-ready, since this is the server's newest page.
        return M2MessageList(values, hasNext = false, hasPrev = values.size >= limit, ready = true, serverReady = true)
    }
}

/**
 * Opens at the first message after [readTime]; a channel read to its end opens at the bottom.
 */
class FirstUnreadAnchor(private val readTime: Long?, private val subscribed: Boolean = true, private val scrollToUnreadView: Boolean = false) :
    M2MessageListInitializer {
    override fun getScrollableMode(mvm: M2MessagesVm): ChatScrollableMode {
        // Uses the unread markers set while building the view models; no marker means everything
        // is read, so it scrolls to the bottom.
        val firstUnread = mvm.messages.firstOrNull { it.unreadMarker } ?: return ChatScrollableMode.ScrollToBottom
        return ChatScrollableMode.FocusMessage(firstUnread.message.id, unread = true)
    }

    override fun initFromArena(records: List<ChannelItemModel>, limit: Int, contact: ChatContactRecord): M2MessageList {
        val sorted = records.sortedWith(messageComparator)
        // With no read time, nothing counts as unread, so the latest messages are used.
        val firstUnread = sorted.indexOfFirst { readTime != null && it.time > readTime }
        if (firstUnread < 0) return LatestMessagesProvider.initFromArena(records, limit, contact)
        // Centres the window on the first unread message. For example, with limit 50 and the first
        // unread at index 80, from is 55 and messages 55 to 104 are kept; at index 10, from clamps
        // to 0.
        val from = maxOf(0, firstUnread - limit / 2)
        return M2MessageList(sorted.subList(from, minOf(sorted.size, from + limit)))
    }

    override suspend fun initFromServer(channelId: String, provider: M2MessageListProvider, limit: Int, messagesContainer: ChatMessagesContainer): M2MessageList {
        val range = provider.range(channelId, MessagesRangePosition.FirstUnread(readTime, subscribed), limit)
        val values = range.messages.resolveModel(messagesContainer)
        // hasNext is true only if the page holds messages after the read time and came back full.
        val hasUnread = readTime != null && values.any { it.time > readTime }
        // Older messages are assumed when at least half a page came back, since the range is taken
        // around the anchor.
        return M2MessageList(
            values, hasNext = hasUnread && values.size >= limit, hasPrev = values.size >= limit / 2, ready = true, serverReady = true,
            firstAfterLimitMessage = range.firstAfterLimitMessage?.resolveModel(messagesContainer)
        )
    }
}

/**
 * Opens at the first message of [date].
 */
class FirstOnDate(private val date: KotlinXDate) : M2MessageListInitializer {
    /**
     * Focuses the first message created on or after the date; if there is none, scrolls to the
     * bottom.
     */
    override fun getScrollableMode(mvm: M2MessagesVm): ChatScrollableMode =
        mvm.messages.firstOrNull { it.message.created.aDateTime.toDate() >= date }?.let { ChatScrollableMode.FocusMessage(it.message.id) }
            ?: ChatScrollableMode.ScrollToBottom

    /**
     * Arena messages are not used, so the first list is empty until the server answers.
     */
    override fun initFromArena(records: List<ChannelItemModel>, limit: Int, contact: ChatContactRecord): M2MessageList = M2MessageList()

    override suspend fun initFromServer(channelId: String, provider: M2MessageListProvider, limit: Int, messagesContainer: ChatMessagesContainer): M2MessageList {
        val values = provider.range(channelId, MessagesRangePosition.FirstOnDate(date), limit).messages.resolveModel(messagesContainer)
        // Older messages are always assumed; newer ones are assumed when at least half a page came
        // back.
        return M2MessageList(values, hasNext = values.size >= limit / 2, hasPrev = true, ready = true, serverReady = true)
    }
}

/*
 * Builds a message list focused on one linked message, either from locally held records or from a
 * server range request, and marks that message as highlighted. When isFirstMessage is true, the
 * same negated flag in both paths reports that there is nothing before the message. When it is
 * null or false, earlier history is assumed.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.common.m2.MessagePosition
import circlet.common.m2.getRange
import circlet.m2.M2MessagesVm

class MessageLinkAnchor(private val messageId: String, private val isFirstMessage: Boolean? = null) :
    M2MessageListInitializer {
    override fun getScrollableMode(mvm: M2MessagesVm): ChatScrollableMode = ChatScrollableMode.FocusMessage(messageId)

    override fun initFromArena(records: List<ChannelItemModel>, limit: Int, contact: ChatContactRecord): M2MessageList {
        val ind = records.indexOfFirst { it.id == messageId }
        // If the message is not in the records, the result is an empty list with serverReady
        // false.
        val range = if (ind >= 0) records.getRange(ind, MessagePosition.Middle, limit) else emptyList()
        return M2MessageList(
            range, hasPrev = isFirstMessage?.let { !it } ?: true, serverReady = ind >= 0, highlightedMessageId = messageId
        )
    }

    override suspend fun initFromServer(
        channelId: String, provider: M2MessageListProvider, limit: Int, messagesContainer: ChatMessagesContainer
    ): M2MessageList {
        val resp = provider.range(channelId, MessagesRangePosition.MessageLink(messageId), limit)
        val range = resp.messages.resolveModel(messagesContainer)
        val ind = range.indexOfFirst { it.id == messageId }
        val canBeFirst = isFirstMessage?.let { !it } ?: true
        // With limit 50, a target at index 20 counts as near the start. A target missing from the
        // response gives -1, which also counts as near the start.
        val nearStart = ind <= limit / 2
        val firstAfterLimit = resp.firstAfterLimitMessage?.let { it.resolveModel(messagesContainer) }
        // prevMark and nextMark are the creation times of the first and last messages, and both
        // are null when the range is empty.
        return M2MessageList(
            range, nearStart, canBeFirst, serverReady = true, highlightedMessageId = messageId, ready = true,
            firstAfterLimitMessage = firstAfterLimit, prevMark = range.firstOrNull()?.created,
            nextMark = range.lastOrNull()?.created
        )
    }
}

/*
 * Serves message pages by passing each request straight to the chat API. load fetches up to limit
 * messages from a time in a direction, and range fetches messages around a position.
 */
package circlet.m2.channel

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.M2
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import runtime.featureFlags.FeatureFlagsProvider

/**
 * A channel's whole history, page by page, as the server's chat history gives it.
 */
class DefaultMessageListProvider(private val m2: M2, private val featureFlags: FeatureFlagsProvider) : M2MessageListProvider {
    override suspend fun load(channelId: String, from: KDateTime?, limit: Int, direction: LoadDirection): ChatHistoryRange =
        m2.messages(channelId, from, limit, direction)

    override suspend fun range(channelId: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange =
        m2.messagesRange(channelId, position, limit)
}

package circlet.client.api

import circlet.platform.api.Ref

/**
 * A page of a channel's messages, oldest first; [firstAfterLimitMessage] is the first message the page left out.
 */
data class ChatHistoryRange(
    val messages: List<Ref<ChannelItemRecord>>,
    val firstAfterLimitMessage: Ref<ChannelItemRecord>? = null
)

package circlet.client.api

import circlet.platform.api.KotlinXDate

/**
 * Where a message list opens: at the first unread message, at a linked message or at the first
 * message of a date.
 */
sealed class MessagesRangePosition {
    data class FirstUnread(val readTime: Long?, val subscribed: Boolean) : MessagesRangePosition()

    data class MessageLink(val id: String) : MessagesRangePosition()

    data class FirstOnDate(val date: KotlinXDate) : MessagesRangePosition()
}

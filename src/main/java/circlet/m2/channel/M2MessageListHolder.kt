/*
 * Declares how a channel's message lists are held and swapped, and provides a helper that moves a
 * list to its first unread message and focuses the scroll there. A holder keeps all messages and
 * the current list, which is either all of them or what a filtering provider keeps. setProvider
 * switches between them and can say where to scroll afterwards.
 */
package circlet.m2.channel

import runtime.reactive.LifetimedLoadingProperty
import circlet.platform.api.millis
import runtime.reactive.Property

/**
 * Where to scroll after the shown list changes.
 */
sealed class ScrollToMessage {
    object FirstUnread : ScrollToMessage()
    data class FirstMessage(val id: String) : ScrollToMessage()
}

/**
 * All messages of a channel and the list currently shown, which a filtering provider may narrow.
 */
interface M2MessageListHolder {
    val allMessages: Property<M2MessageListVm>
    val currentMessagesAsync: LifetimedLoadingProperty<M2MessageListVm>
    val currentMessages: Property<M2MessageListVm>
    val filteredMessages: Property<M2MessageListVm>
    fun setProvider(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage? = null)
}

/**
 * Moves the list to the first unread message of the channel, and the scroll there.
 */
suspend fun jumpToFirstUnread(messages: M2MessageListVm, scroll: ChatScrollableController) {
    // The contact comes from the list itself, so the read time is that of the list's own channel.
    val contact = messages.contact.value
    val readTime = contact.readTime?.millis
    // The first loaded message newer than the read time is looked for; with no read time, every
    // message matches. The server range is also told whether the contact is not archived.
    messages.jumpTo(
        { readTime == null || it.time > readTime },
        circlet.client.api.MessagesRangePosition.FirstUnread(readTime, !contact.archived)
    ) { message ->
        if (message != null) scroll.setMode(ChatScrollableMode.FocusMessage(message.id, unread = true), "Jump to first unread")
    }
}

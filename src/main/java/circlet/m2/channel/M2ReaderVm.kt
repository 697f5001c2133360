/*
 * Keeps the read state of one channel in step with what is shown. Every contact update goes to the
 * reading strategy as a Reload. Every change of the full message list reads everything, but only
 * while the channel is active, the server has answered, and the list reaches the newest message.
 * create builds the strategy from the contact and its unread counter.
 */
package circlet.m2.channel

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.reading.Read
import circlet.m2.channel.reading.ReadingAllStrategy
import circlet.m2.channel.reading.ReadingStrategy
import circlet.m2.channel.reading.Reload
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.property.map
import runtime.ui

/**
 * Marks a channel read as its reader sees it: while the view is active, every change of the shown messages
 * reads up to the newest delivered one.
 */
class M2ReaderVm private constructor(
    override val lifetime: Lifetime,
    val contact: Property<ChatContactRecord>,
    val strategy: ReadingStrategy,
    private val visibility: ChannelVisibility,
    private val messageListHolder: M2MessageListHolder
) : Lifetimed {

    /**
     * Follows the strategy's own unread flag.
     */
    val unread: Property<Boolean> get() = strategy.unread

    init {
        // Each contact version launches its own Reload on the UI dispatcher.
        contact.forEach(lifetime) { launch(lifetime, ui) { strategy.process(Reload(it)) } }
        // Watches all messages rather than the current, possibly filtered, list. A list with newer
        // pages not yet loaded is not read.
        messageListHolder.allMessages.forEach(lifetime) { list ->
            list.forEach(lifetime) { if (visibility.isActive.value && it.serverReady && !it.hasNext) launch(lifetime, ui) { readAll() } }
        }
    }

    /** Reads the channel up to its newest delivered message. */
    suspend fun readAll() {
        // Temporary messages are skipped, so the read mark uses a confirmed message's creation
        // time; an empty list, or one with only temporary messages, reads nothing.
        val last = messageListHolder.allMessages.value.value.values.lastOrNull { !it.isTemporary } ?: return
        strategy.process(Read(last.created.aDateTime))
    }

    companion object {
        fun create(
            lifetime: Lifetime,
            me: Ref<TD_MemberProfile>,
            client: KCircletClient,
            scrollableController: ChatScrollableController,
            visibility: ChannelVisibility,
            contactsArena: ClientArena,
            contactLt: Property<ChatContactRecord>,
            messageListHolder: M2MessageListHolder
        ): M2ReaderVm {
            // The unread counter of the contact's unread status, or 0 when it has none.
            val totalUnread = lifetime.map(contactLt) { it.unreadStatus?.counter ?: 0 }
            // Always uses the read-all strategy.
            val strategy = ReadingAllStrategy(lifetime, client, contactLt, contactsArena, totalUnread)
            return M2ReaderVm(lifetime, contactLt, strategy, visibility, messageListHolder)
        }
    }
}

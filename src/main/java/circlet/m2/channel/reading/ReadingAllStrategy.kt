package circlet.m2.channel.reading

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.client.ClientArena
import circlet.platform.client.applyOptimisticUpdate
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.RetryableRpcException
import runtime.async.backoff
import runtime.reactive.Property
import runtime.reactive.property.map

class ReadingAllStrategy(
    lifetime: Lifetime,
    private val client: KCircletClient,
    private val contactProp: Property<ChatContactRecord>,
    private val contactsArena: ClientArena,
    override val totalUnread: Property<Int>
) : ReadingStrategy(lifetime) {

    private var readTime: KotlinXDateTime? = null

    var eventsListener: EventProcessingListener? = null

    override val unread: Property<Boolean> = map(contactProp) { it.unreadStatus?.unread == true }

    override suspend fun handleClick(vm: M2ChannelVm) {
        vm.jumpToLatest()
    }

    override suspend fun process(event: ReaderEvent) {
        try {
            when (event) {
                is Read -> processRead(event.lastMessageTime)
                is Reload -> processContactChanged(event.contact)
                is MessageListChanged -> Unit
                is MarkedAsUnread -> {
                    val readTime = event.message.created.aDateTime
                    processMarkedAsUnread(readTime, event.action)
                }
            }
        } finally {
            // Runs even when handling throws, so the listener is told about every event, failed
            // ones included.
            eventsListener?.onProcessCompleted(event)
        }
    }

    private suspend fun processMarkedAsUnread(messageTime: KotlinXDateTime, action: suspend () -> Unit) {
        // The marked message's creation time becomes the local read position, so a later Read for
        // anything not newer than it is skipped.
        readTime = messageTime
        action()
    }

    private suspend fun processRead(lastMessageTime: KotlinXDateTime) {
        if (shouldUpdate(readTime, lastMessageTime)) {
            readTime = lastMessageTime
            doRead(contactProp.value, lastMessageTime)
        }
    }

    private fun processContactChanged(contact: ChatContactRecord) {
        // Server state replaces the local read position, which may move it backwards.
        readTime = contact.readTime
    }

    /**
     * Strictly newer only: an equal timestamp skips the update, so a repeated Read for the same
     * message sends no second request. A null readTime always updates.
     */
    private fun shouldUpdate(oldReadTimeMs: KotlinXDateTime?, newReadTimeMs: KotlinXDateTime): Boolean {
        return oldReadTimeMs == null || oldReadTimeMs.millis < newReadTimeMs.millis
    }

    private suspend fun doRead(contact: ChatContactRecord, lastMessageTime: KotlinXDateTime) {
        if (log.isInfoEnabled) {
            log.info { contact.key + " doRead " + lastMessageTime.millis }
        }

        // Keep the unread state when newer messages exist than the ones just read
        if (totalUnread.value != 0 && (contact.lastMessage?.time ?: 0L) > lastMessageTime.millis) {
            // The contact's last message time is in milliseconds, with 0 when there is none. If it
            // is later than the time just read, only readTime moves and the unread state stays.
            contactsArena.applyOptimisticUpdate(contact.copy(readTime = lastMessageTime))
        } else {
            contactsArena.applyOptimisticUpdate(contact.copy(unreadStatus = ChatContactRecord.NoUnread, readTime = lastMessageTime))
        }

        // Each failure is caught and only logged inside the block, so the call returns normally
        // and backoff sees no error to retry on. A rejected read leaves the optimistic update in
        // place.
        backoff {
            try {
                M2Ex(client.api.m2()).readChannel(contact.id, lastMessageTime.millis)
            } catch (th: Throwable) {
                if (th !is RetryableRpcException) {
                    if (log.isWarnEnabled) {
                        log.warn(th) { contact.key + " cannot mark channel as read" }
                    }
                } else {
                    if (log.isDebugEnabled) {
                        log.debug(th) { contact.key + " cannot mark channel as read" }
                    }
                }
            }
        }
    }
}

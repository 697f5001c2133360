/*
 * Holds the messages of a channel that does not exist yet as an M2MessageListVm backed by a local
 * ChatMessagesContainer. The constructor replays modifications still in the queue onto the
 * container. applyModification then queues each new change, applies it to the container, rebuilds
 * the list from the container's non-archived items and mirrors it into the NewChannelContact.
 * Paging, reload and provider calls do nothing because every item is already held in memory, and
 * jumps only search the current list.
 */
package circlet.m2.channel.drafts

import circlet.client.api.ChatModification
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.LoadingState
import circlet.m2.channel.M2MessageList
import circlet.m2.channel.M2MessageListInitializer
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.M2MessageListVm
import circlet.m2.channel.itemFromModification
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import circlet.platform.api.toDate
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueueState
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map

class NewChannelMessageList(
    lifetime: Lifetime,
    private val me: Ref<TD_MemberProfile>,
    private val queue: ModificationQueue<ChatModification>?,
    private val channelContact: NewChannelContact,
    private val messagesContainer: ChatMessagesContainer
) : M2MessageListVm {

    private val prop: MutableProperty<M2MessageList>

    init {
        // Apply modifications still pending in the queue optimistically
        queue?.modifications?.value?.forEach { modification ->
            messagesContainer.itemFromModification(modification, me, messagesContainer.channelId)?.let {
                messagesContainer.applyOptimisticUpdate(it)
            }
        }
        // Archived items are dropped, and the list starts ready with both boolean flags false, in
        // the container view's order.
        val sortedItems = messagesContainer.view.values.filter { !it.archived }
        prop = mutableProperty(M2MessageList(sortedItems, false, false, ready = true))
    }

    override val loading: MutableProperty<LoadingState?> = mutableProperty(null)

    /**
     * Counts only the items in prop, so archived items are never included.
     */
    override val totalMessages: Property<Int> =
        lifetime.map(prop) { it.values.size }


    override val value: M2MessageList
        get() = prop.value

    override val changes: Source<M2MessageList>
        get() = prop.changes

    override var provider: M2MessageListProvider? = null
        private set

    /**
     * Returns this without storing anything, so provider stays null.
     */
    override fun applyProvider(
        provider: M2MessageListProvider,
        listInitializer: M2MessageListInitializer?
    ): NewChannelMessageList = this

    /**
     * Stays null because no channel record exists for a draft.
     */
    override val channel: Property<M2ChannelRecord?> = property(null)

    override val contact: Property<ChatContactRecord>
        get() = property(channelContact.contact)

    override val modificationsProcessing =
        queue?.isProcessing ?: property(false)

    override val modifications: Property<ModificationQueueState<ChatModification>> =
        queue?.state ?: property(ModificationQueueState())

    override suspend fun reload() {}

    override suspend fun jumpToLatest() {}

    override suspend fun loadPrev() {
    }

    override suspend fun loadNext() {
    }

    override suspend fun jumpTo(
        messagePredicate: (ChannelItemModel) -> Boolean,
        messageRangePosition: MessagesRangePosition,
        beforeSignalFired: (ChannelItemModel?) -> Unit
    ) {
        // Passes the first matching item in the current list to the callback, or null when none
        // match; nothing is loaded.
        beforeSignalFired(prop.value.values.firstOrNull(messagePredicate))
    }

    override suspend fun jumpToDate(messageDate: KotlinXDate, beforeSignalFired: (ChannelItemModel?) -> Unit) {
        // Picks the first item, in list order, created at or after the given date; if none
        // qualifies, the callback is never invoked.
        prop.value.values.firstOrNull { it.created.aDateTime.toDate() >= messageDate }?.let { msg ->
            jumpTo({ it.id == msg.id }, MessagesRangePosition.MessageLink(msg.id), beforeSignalFired)
        }
    }

    override suspend fun calmDown() {
    }

    override fun applyModification(modification: ChatModification, applyOnServer: Boolean) {
        // Local-only modifications are rejected with a warning, leaving the queue, container and
        // list untouched.
        if (!applyOnServer) {
            log.warn("Must apply all modifications on server for NewChannelMessagesList ${channelContact.contact.key}")
            return
        }
        val model: ChannelItemModel = messagesContainer.itemFromModification(
            modification,
            me,
            messagesContainer.channelId
        ) ?: run {
            log.warn("Skipping modification: ${modification::class.simpleName}")
            return
        }
        // When queue is null, the change is applied only to the container.
        queue?.addPending(modification)
        messagesContainer.applyOptimisticUpdate(model)
        val current = prop.value
        val sortedView = messagesContainer.view.values.filter { !it.archived }
        val newState = current.copy(values = sortedView)

        // When every item is archived, which also holds for an empty container, the contact's
        // draft data is cleared instead of updated.
        if (messagesContainer.view.values.all { it.archived }) {
            channelContact.clear()
        } else {
            channelContact.update(newState.values)
        }
        // Assigned last, so listeners see the new list only after the contact has been cleared or
        // updated.
        prop.value = newState
    }

    override suspend fun resetLimit() {
    }

    override fun highlight(messageId: String?) {
    }

    /**
     * Subscriptions end with the caller's lifetime, not the one passed to the constructor.
     */
    override fun forEach(lifetime: Lifetime, sink: (M2MessageList) -> Unit) {
        prop.forEach(lifetime, sink)
    }
}

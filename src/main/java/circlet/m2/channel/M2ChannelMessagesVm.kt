/*
 * Wraps a read-only message list with optimistic local edits that a persistent ChatModification
 * queue later sends to the server. applyModification turns a modification into a ChannelItemModel
 * and shows it at once through applyOptimisticUpdate. That method also adjusts the contact's last
 * message and the channel record's message, pending and participant counters in their arenas, then
 * the modification is queued. On construction, queued and failed modifications from persistence
 * are replayed, sending starts, and failed ones are checked again once the arena connects. The
 * companion's create builds the channel arena, persistence and queue variant, and the read-only
 * view, then constructs the view model.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelParticipant
import circlet.client.api.ChatModification
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChatModificationSerializer
import circlet.m2.M2ChannelMode
import circlet.m2.chatRecordArena
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.channelRecordProp
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.oauth.contains
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.connected
import circlet.platform.client.resolve
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueueFixture
import circlet.platform.client.modifications.ModificationQueuePersistence
import circlet.platform.client.modifications.ModificationQueueState
import circlet.platform.client.modifications.doNotMerge
import kotlin.math.max
import libraries.collections.deleteAt
import libraries.collections.replaceAt
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.featureFlags.EmptyFeatureFlagsProvider
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.effect
import runtime.reactive.filter
import runtime.reactive.property
import runtime.reactive.unitSource
import runtime.reactive.view
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

/**
 * Read-only list members are delegated to view, so this class adds only the editing path and the
 * queue-driven counters.
 */
class M2ChannelMessagesVm(
    val view: M2MessageListReadonlyVm,
    override val lifetime: Lifetime,
    private val me: Ref<TD_MemberProfile>,
    internal val messages: ChatMessagesContainer,
    private val channelsArena: ClientArena,
    private val contactsArena: ClientArena,
    override val contact: Property<ChatContactRecord>,
    override val channel: Property<M2ChannelRecord?>,
    internal val queue: ModificationQueue<ChatModification>,
    internal val m2: M2
) : M2MessageListReadonlyVm by view, M2MessageListVm, Lifetimed {

    init {
        // keep pending modifications in sync with feed items that still carry a temporary id
        messages.view.batchChange.forEach(lifetime) {
            // Entries whose new value is null, such as removals, are skipped; only items that
            // still carry a temporary id are passed to the queue's pending state.
            it.forEach {
                val m = it.newValue
                if (m?.temporaryId != null) {
                    queue.changePending { pending -> pending.withItem(m) }
                }
            }
        }

        // The effect runs again each time the failed list changes, so every failed modification is
        // redrawn with failed = true.
        effect { applyFromPersistence(queue.failedModifications.live, true) }
        // Modifications still waiting in persistence are shown once with failed = false before
        // trySend starts delivering them.
        applyFromPersistence(queue.modifications.value, false)

        queue.trySend()

        doubleCheckFailedModifications()
    }

    override val modificationsProcessing: Property<Boolean> = queue.isProcessing

    /**
     * A modification that yields no item is only logged and never queued, even if applyOnServer is
     * true; with applyOnServer false the change stays local.
     */
    override fun applyModification(modification: ChatModification, applyOnServer: Boolean) {
        val newModel = messages.itemFromModification(
            modification = modification,
            me = me,
            channelId = messages.channelId,
            failed = false
        )

        if (newModel == null) {
            if (log.isWarnEnabled) {
                log.warn("Skipping modification: ${modification::class.simpleName}")
            }

            return
        }

        applyOptimisticUpdate(newModel)

        if (applyOnServer) {
            queue.add(modification)
        }
    }

    override val modifications: Property<ModificationQueueState<ChatModification>> = queue.state

    override suspend fun calmDown() {
        queue.calmDown()
    }

    /**
     * The old item is read before messages is updated, so the counter change is old versus new.
     * Example: a new pending message (old null) gives (0, +1), which keeps totalMessages and
     * lastMessage and adds one pending count to its author. When the server item replaces it as
     * non-pending, the change is (+1, -1), which raises totalMessages and recomputes lastMessage.
     */
    internal fun applyOptimisticUpdate(newItem: ChannelItemModel) {

        val oldItem = messages.view.get(newItem.id)

        log.trace("[${me.resolve().username}] applyOptimisticUpdate new = ${newItem.text}, old = ${oldItem?.text}")
        messages.applyOptimisticUpdate(newItem)

        val (messagesChange, pendingChange) = totalMessagesChange(oldItem, newItem)

        val contact = contact.value

        // The contact's last message comes from the last value in the list view, and is null when
        // the list is empty.
        if (messagesChange != 0 || isLastChanged(oldItem, contact.lastMessage)) {
            val lastMessageForContact = view.value.values.lastOrNull()?.toMessageInfo()
            contactsArena.applyOptimisticUpdate(listOf(contact.copy(lastMessage = lastMessageForContact)))
        }

        // Without a channel record, for example when create found no view permission, only the
        // contact is updated.
        val channel = channel.value ?: return
        val lastMessageChanged = isLastChanged(oldItem, channel.lastMessage)

        if (messagesChange != 0 || pendingChange != 0 || lastMessageChanged) {
            // Recompute the channel's last message when the message count moves or the edited
            // item was that last message. Otherwise keep the server value, even if only pending
            // counts changed.
            val lastMessage = if (messagesChange != 0 || lastMessageChanged) {
                view.value.values.lastOrNull()?.toMessageInfo()
            } else {
                channel.lastMessage
            }

            val newChannel = channel.copy(
                totalMessages = channel.totalMessages + messagesChange,
                lastMessage = lastMessage,
                participants = updateParticipants(
                    channel.participants,
                    newItem.author,
                    messagesChange,
                    pendingChange
                )
            )

            channelsArena.applyOptimisticUpdate(listOf(newChannel))
        }
    }

    /**
     * Each non-archived item counts as exactly one regular or one pending message, so each field
     * of a difference is -1, 0 or +1.
     */
    private data class MessageCounterChange(
        val regular: Int,
        val pending: Int
    )

    /**
     * An existing participant is kept while either count stays above zero. For example,
     * messageCount 1 and pending 0 with change (-1, 0) gives 0 and 0, so the entry is removed. An
     * unknown author is appended with negative changes clamped to 0, and a null list becomes a
     * single-entry list.
     */
    private fun updateParticipants(
        oldParticipants: List<ChannelParticipant>?,
        author: CPrincipal,
        totalMessagesChange: Int,
        totalPendingChange: Int
    ): List<ChannelParticipant> {
        fun newParticipant() =
            ChannelParticipant(
                author,
                max(0, totalMessagesChange),
                max(0, totalPendingChange)
            )

        return oldParticipants?.let {
            val participantIndex = it.indexOfFirst { it.principal == author }
            if (participantIndex >= 0) {
                val participant = it[participantIndex]
                val participantUpdated = participant.copy(
                    messageCount = participant.messageCount + totalMessagesChange,
                    pendingMessageCount = (participant.pendingMessageCount ?: 0) + totalPendingChange
                )

                when {
                    participantUpdated.messageCount > 0 -> it.replaceAt(participantIndex, participantUpdated)
                    (participantUpdated.pendingMessageCount ?: 0) > 0 -> it.replaceAt(participantIndex, participantUpdated)
                    else -> it.deleteAt(participantIndex)
                }
            } else {
                it + newParticipant()
            }
        } ?: listOf(newParticipant())
    }

    /**
     * Archived and absent items count as (0, 0), so archiving a regular message yields (-1, 0) and
     * removing a pending one yields (0, -1).
     */
    private fun totalMessagesChange(oldValue: ChannelItemModel?, newValue: ChannelItemModel?): MessageCounterChange {
        val old = if (oldValue != null && !oldValue.archived) {
            if (oldValue.pending) MessageCounterChange(0, 1) else MessageCounterChange(1, 0)
        } else {
            MessageCounterChange(0, 0)
        }
        val new = if (newValue != null && !newValue.archived) {
            if (newValue.pending) MessageCounterChange(0, 1) else MessageCounterChange(1, 0)
        } else {
            MessageCounterChange(0, 0)
        }

        return MessageCounterChange(
            regular = new.regular - old.regular,
            pending = new.pending - old.pending
        )
    }

    /**
     * Pending items never match, because a channel's or contact's lastMessage is compared only
     * against confirmed items by id.
     */
    private fun isLastChanged(oldItem: ChannelItemModel?, last: MessageInfo?): Boolean {
        return oldItem != null &&
                !oldItem.pending &&
                oldItem.id == last?.id
    }


    /**
     * Retries with backoff until the arena is connected, then reapplies failed modifications so
     * they show even if the first attempt happened before connection, and asks the server which of
     * them were delivered after all.
     */
    private fun doubleCheckFailedModifications() {
        // The job runs on Ui and is cancelled with this view model's lifetime.
        launch(lifetime, Ui) {
            backoff {
                messages.ensureArenaConnected()
                applyFromPersistence(queue.failedModifications.value, true)
            }
            // The second check runs only after the backoff block has finished, so the arena is
            // connected when it starts.
            DoubleCheckFailedModifications(this@M2ChannelMessagesVm).invoke()
        }
    }

    /**
     * Each modification gets its list index as additionalSeconds: the first gets 0, the second 1,
     * and so on. Modifications that yield no item are skipped.
     */
    private fun applyFromPersistence(modifications: List<ChatModification>, failed: Boolean) {
        modifications.forEachIndexed { index, mod ->
            messages.itemFromModification(
                modification = mod,
                me = me,
                channelId = messages.channelId,
                additionalSeconds = index,
                failed = failed
            )?.let { item ->
                applyOptimisticUpdate(item)
            }
        }
    }

    companion object {

        /**
         * Must be called from a coroutine; it may wait for an earlier queue to finish persisting
         * before building the new one.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun create(
            lifetime: Lifetime,
            client: KCircletClient,
            messages: ChatMessagesContainer,

            mode: M2ChannelMode,

            me: Ref<TD_MemberProfile>,
            provider: M2MessageListProvider,
            listInitializer: M2MessageListInitializer,
            permissions: ChatPermissionsLiveSupport,
            value: M2MessageList? = null,

            queue: ModificationQueue<ChatModification>? = null,
            m2: M2 = M2Ex(client.api.m2()),
            featureFlags: FeatureFlagsProvider = EmptyFeatureFlagsProvider,

            contact: Property<ChatContactRecord>,
            contactsArena: ClientArena
        ): M2MessageListVm {

            // Fails with an exception if the contact has no channel id.
            val channelId = contact.value.channelIdOrNull!!

            messages.initialize(channelId)

            val channelsArena = client.chatRecordArena(channelId, "M2List:${contact.value.key}")

            // The server feature flag chooses between a queue that retries on reconnect and one
            // with a fixed timeout.
            val useNewQueue = client.features.contains(ClientSupportFlag.modificationQueueUpgrade)

            // Waiting here lets the shared persistence hold everything the previous queue wrote
            // before the new queue reads it.
            queue?.awaitPersisted()

            val queuePersistence: ModificationQueuePersistence<ChatModification> =
                queue?.persistence
                    ?: ChatModificationSerializer.createPersistence(client, contact.value.key)

            // Fired with null whenever the queued modification list changes, which tells the
            // fixture that the queue state moved.
            val stateChangedSignal = Signal.create<KotlinXDateTime?>()

            // The queue keeps modifications as they are (ChatModificationSerializer's persistence writes them).
            val queueFixture = ModificationQueueFixture<ChatModification>(
                stateChanged = stateChangedSignal
            )

            // sends the non-empty modifications of a batch to the server
            suspend fun send(inTransit: List<ChatModification>) {
                // Empty modifications are dropped; a batch with nothing left returns without
                // connecting or calling the server.
                val inTransitFiltered = inTransit.filterNot { it.isEmpty }

                if (inTransitFiltered.isEmpty()) {
                    return
                }

                messages.ensureArenaConnected()
                // Attachments are completed before sending so the server receives the final
                // attachment data.
                val mods = inTransitFiltered.map { it.withCompletedAttachments }
                m2.applyModifications(channelId, mods)
            }

            val queueInstance =
                if (!useNewQueue) {
                    // Only true values of the connection property pass the filter, so the queue is
                    // triggered on each transition to connected.
                    val connected = connected(client, lifetime).filter { it }.unitSource()
                    ModificationQueue.createWithRetry(
                        lifetime,
                        ::doNotMerge,
                        queuePersistence,
                        connected,
                        queueFixture,
                    ) { inTransit ->
                        send(inTransit)
                    }
                } else {
                    // The timeout is 60000 milliseconds, that is 60 seconds.
                    ModificationQueue.createWithTimeout(
                        lifetime,
                        ::doNotMerge,
                        queuePersistence,
                        queueFixture,
                        60000L,
                    ) { inTransit ->
                        send(inTransit)
                    }
                }

            val statuses = lifetime.map(queueInstance.modifications) { modifications -> modifications.toList() }
            // The two ignored arguments are not used; any change to the modification list fires
            // the signal.
            statuses.view(lifetime) { _, _ -> stateChangedSignal.fire(null) }

            // Without view permission the channel property holds null, which makes
            // applyOptimisticUpdate skip channel arena updates.
            val channel = lifetime.flatMap(permissions.hasViewPermission) { hasViewPermission ->
                if (hasViewPermission) contact.value.channelRecordProp(lifetime, client) else property(null)
            }
            val view =
                M2ChannelMessagesReadonlyVm(lifetime, mode, messages, contact, channel, provider, listInitializer, value)

            // The queue built here, not the optional one passed in, is the one the view model
            // uses; only the passed queue's persistence is reused.
            return M2ChannelMessagesVm(
                view,
                lifetime,
                me, messages, channelsArena, contactsArena, contact, channel,
                queueInstance,
                m2
            )
        }
    }
}

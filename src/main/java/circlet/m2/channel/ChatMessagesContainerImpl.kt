/*
 * Keeps an observable map of chat message models for one channel, filled from that channel's arena
 * once initialize runs and then kept in step with the arena's batch changes. Until initialize
 * completes, messagesArena is null, so ensureArenaConnected returns at once and optimistic updates
 * reach only the view. Optimistic updates are written to the arena with mirroring switched off,
 * then put straight into the view. model looks a record up in the view and falls back to
 * converting the record itself. The mutex serializes initialize so only the first call connects an
 * arena.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.attachments.notFinalized
import circlet.m2.chatArena
import circlet.platform.api.id
import circlet.platform.api.isTemporary
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.batchRecordsView
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import libraries.klogging.logger
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Signal
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty

class ChatMessagesContainerImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val facades: AllChatMessagesContainers,
    val key: String,
    override var channelId: String?
) : ChatMessagesContainer, Lifetimed {
    /**
     * Null until initialize succeeds, and every use goes through a safe call, so arena work is
     * silently skipped before then.
     */
    private var messagesArena: ClientArena? = null
    /**
     * Serializes initialize so that two concurrent calls cannot both open an arena and subscribe
     * twice.
     */
    private val mutex = Mutex()

    /**
     * The logger name is fixed at construction, so a channelId assigned later by initialize does
     * not appear in it.
     */
    private val log = KLoggers.logger("$key/${channelId ?: "no_channel"}/ChatMessagesContainer")

    override val ready: MutableProperty<Boolean> = mutableProperty(false)

    override val view: ObservableMutableMap<String, ChannelItemModel> = ObservableMutableMap.create(emptyMap())

    // set while an optimistic update is pushed to the arena, so arena changes are not mirrored back
    private var skipArenaUpdates: Boolean = false

    // temporaryId -> attachments
    private val overrideAttachments: MutableMap<String, List<Attachment>> = mutableMapOf()

    init {
        if (log.isDebugEnabled) log.debug("Messages container is created")
        lifetime.add {
            if (log.isDebugEnabled) log.debug("Messages container is removed")
        }
    }

    override val tombstoneReceived: Signal<Unit> = Signal.create()

    override suspend fun ensureArenaConnected() {
        messagesArena?.connected?.awaitTrue()
    }

    override suspend fun initialize(channelId: String) {
        mutex.withLock {
            // ready doubles as the run-once flag: later calls do nothing, even when they pass a
            // different channelId.
            if (!ready.value) {
                if (log.isInfoEnabled) log.info("Initialize $channelId")
                this.channelId = channelId
                facades.remapKey(key, channelId)
                val clientArena = chatArena(client, channelId, "messagesStorage_")
                messagesArena = clientArena
                // Records in this view are ordered by their time field.
                val arenaView = clientArena.batchRecordsView<ChannelItemRecord>(lifetime, compareBy { it.time })
                // The current arena contents are copied in one bulk step before the change
                // subscription is made.
                view.bulk {
                    arenaView.entries.forEach { (recordId, message) ->
                        put(recordId, convertToModel(message))
                    }
                }
                arenaView.batchChange.forEach(lifetime) { message ->
                    if (skipArenaUpdates) return@forEach
                    // A change carrying a new value is treated as an add or a replace, and a
                    // change carrying only an old value is treated as a removal.
                    message.collect({ added -> view[added.id] = convertToModel(added) },
                                    { removed -> view.remove(removed.id) })
                }
                // Set only after both the snapshot and the subscription are in place, so anyone
                // awaiting ready sees a populated, live view.
                ready.value = true
                if (log.isDebugEnabled) log.debug("Initialization finished $channelId")
            }
        }
    }

    private fun convertToModel(newRecord: ChannelItemRecord): ChannelItemModel {
        val currentValue = view[newRecord.id]
        // A failed-send mark survives only while the incoming record is still temporary. Once a
        // non-temporary record with the same id arrives, the flag resets to false.
        val isFailedSend = (currentValue?.failedToSend ?: false) && newRecord.isTemporary()
        return newRecord.convertToModel(isFailedSend, ::ModelProjection)
    }

    private fun checkMessage(message: ChannelItemRecord) {
        if (message.channelId != channelId) {
            log.error(
                "Message record ${message.id}(arenaId=${message.arenaId}) is from different channel. " +
                    "Record's channel ID=${message.channelId}, facade's channel ID=$channelId."
            )
        }
    }

    /**
     * Records with an empty id or no channel count as tombstones. They are converted directly,
     * with no channel check and no view lookup.
     */
    private fun ChannelItemRecord.isTombstone() =
        id.isEmpty() || channelId == null

    override fun model(message: ChannelItemRecord): ChannelItemModel {
        if (message.isTombstone()) {
            return convertToModel(message)
        }
        // A channel mismatch is only logged, and the lookup still goes ahead.
        checkMessage(message)
        // A fallback conversion is returned but never stored in the view.
        return view[message.id] ?: run {
            if (log.isDebugEnabled) log.debug("Message id=${message.id}, channelId=${message.channelId}, archived=${message.archived}, isTemporary=${message.isTemporary()}, isTombstone=${message.isTombstone()} is missing in the map. Total amount of messages in the map: ${view.size}.")
            return convertToModel(message)
        }
    }

    override fun applyOptimisticUpdate(item: ChannelItemModel) {
        val attachments = item.attachments ?: emptyList()
        val newAttachments = attachments.mapNotNull { it.details }
        // Only items that have a temporaryId use the override attachment cache.
        item.temporaryId?.let { id ->
            val attachmentsFromCache = overrideAttachments[id] ?: emptyList()
            // Cancels cached uploads that are no longer among the item's attachments, for example
            // a file removed from a message while it is still uploading.
            attachmentsFromCache.filterIsInstance<LoadingAttachment>()
                .forEach { loadingAttachment ->
                    if (!newAttachments.contains(loadingAttachment)) {
                        loadingAttachment.status.value?.let {
                            if (log.isInfoEnabled) log.info("Cancel loading attachment ${it.name}, because message was edited/removed")
                            it.cancel()
                        }
                    }
                }

            // The cache entry is kept only while some upload is unfinished. Otherwise it is
            // dropped, so the next update with the same temporaryId has nothing to cancel.
            if (newAttachments.any { it is LoadingAttachment && it.notFinalized }) {
                if (log.isDebugEnabled) log.debug("Override attachments: ${newAttachments}")
                if (log.isDebugEnabled) log.debug("Override attachments (existing): ${overrideAttachments[id]}")
                overrideAttachments[id] = newAttachments
            } else {
                overrideAttachments -= id
            }
        }

        // The finally block clears the flag even if the arena throws. Arena changes raised during
        // the call are ignored because the view is set directly afterwards.
        try {
            skipArenaUpdates = true
            messagesArena?.applyOptimisticUpdate(listOf(item.toRecord()))
        } finally {
            skipArenaUpdates = false
        }
        // The view is updated even when no arena exists yet.
        view[item.id] = item
    }

    /**
     * arenaId is derived from channelId, falling back to "NO_ARENA" when there is no channel.
     */
    private fun ChannelItemModel.toRecord(): ChannelItemRecord {
        return ChannelItemRecord(
            text,
            details,
            author,
            created,
            time,
            reactions,
            thread,
            projectedItem?.value?.toRef(client.arena),
            attachments,
            pending = pending,
            arenaId = channelId?.let { id(ChatArena, it) } ?: "NO_ARENA",
            id = id,
            archived = archived,
            temporaryId = temporaryId,
            edited = edited,
            pinned = pinned,
            suggestedParticipants = suggestedParticipants,
            mentions = mentions,
        )
    }
}

/**
 * A change with neither a new nor an old value triggers neither callback.
 */
private fun <V> List<ObservableMap.Change<String, V>>.collect(added: (V) -> Unit, removed: (V) -> Unit) = forEach { change ->
    val new = change.newValue
    val old = change.oldValue
    if (new != null) added(new) else if (old != null) removed(old)
}

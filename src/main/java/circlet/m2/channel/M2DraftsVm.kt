/*
 * Keeps per-contact message drafts in step across local storage, the server's drafts arena and the
 * chat UI. At start it loads stored snapshots into containers, sets ready, then merges arena
 * records into those containers. Two unbounded queues of suspend actions carry storage writes and
 * server posts, and each queue is drained in order by one coroutine on the ui dispatcher. get()
 * hands out a container and wires its edits to version bumps, throttled storage writes and
 * debounced server posts. The containers also feed a throttled contact list of non-blank drafts,
 * and a contact that cannot be resolved loses its draft.
 */
package circlet.m2.channel

import circlet.BrowserTabsBus
import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2DraftsArena
import circlet.client.api.impl.m2
import circlet.m2.contacts2.ensureChannelRecord
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.workspaces.Workspace
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.unlimitedChannel
import libraries.io.random.Random
import runtime.defaultTimeService
import runtime.ui
import runtime.json.text
import runtime.persistence.Persistence
import runtime.persistence.substorage
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.awaitTrue
import runtime.reactive.debounce
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.scanPreviousToCurrent
import runtime.reactive.throttle
import runtime.reactive.whenFalse

/**
 * persistenceThrottle is the throttle window for storage writes after an edit, and serverDebounce
 * is the quiet period given to debounce before an edit is posted to the server.
 */
class M2DraftsVm(
    private val workspace: Workspace,
    private val browserTabsBus: BrowserTabsBus?,
    private val asyncContacts: AsyncContactsResolver,
    private val persistenceThrottle: Long = 500L,
    private val serverDebounce: Int = 5_000
) : Lifetimed {
    private val client: KCircletClient
        get() = workspace.client

    override val lifetime: Lifetime
        get() = workspace.client.lifetime

    private val registry: ExtendableSerializationRegistry
        get() = workspace.client.registry

    /**
     * Snapshots are stored under the contact key, one entry per draft.
     */
    private val persistence: Persistence = workspace.client.persistence.substorage("m2_drafts")

    /**
     * Storage actions run one at a time in send order by the loop at the end of init, so a write
     * and a later delete for the same key land in that order. trySend on an unlimited channel does
     * not suspend.
     */
    private val persistenceUpdates: Channel<suspend () -> Unit> = unlimitedChannel()
    private val serverUpdates: Channel<suspend () -> Unit> = unlimitedChannel()
    private val browserTabsUpdates: Channel<String> = unlimitedChannel()

    private val draftArena: MutableProperty<ClientArena?> = mutableProperty(null)
    private val _containers: ObservableMutableMap<String, M2DraftContainer> = ObservableMap.mutable()

    private val _ready = mutableProperty(false)
    val ready: Property<Boolean> get() = _ready

    private val draftsUpdated = Signal.create<Unit>()

    private val _updateContactList = Signal.create<Unit>()

    /**
     * Sent with every server post from this instance, both in saveOnServer and in clear.
     */
    private val clientTag = Random.nextString(16)

    /**
     * Versions are advanced through this, both for new containers and on each local edit.
     */
    private val serverTime = workspace.client.newClient { client -> ServerTime(lifetime, client) }

    @Deprecated("Use draftsInContactList")
    val drafts: Map<String, M2DraftContainer> = _containers

    /**
     * Only containers whose client text is not blank are listed, so cleared drafts drop out of the
     * contact list.
     */
    private val _draftsInContactList: Property<List<DraftInContactList>> = derived {
        _containers.values
            .filter { it.draft.value?.clientText.orEmpty().isNotBlank() }
            .map { DraftInContactList(contactKey = it.contactKey, channelId = it.channelId.value, draft = it.draft.value?.draft(), time = it.time) }
            .toList()
    }

    /**
     * Seeded with the current value so the first read is not empty, then refreshed on the ui
     * dispatcher at most once per 1000 ms.
     */
    val draftsInContactList: Property<List<DraftInContactList>> = run {
        val stickyValue = _draftsInContactList.value
        mutableProperty(stickyValue).also { sink ->
            _draftsInContactList
                .throttle(ui, 1000L)
                .forEach(lifetime) { sink.value = it }
        }
    }

    init {
        // The contact keys of listed drafts are handed to the resolver so their contacts get
        // loaded.
        asyncContacts.addContactsSource(lifetime, map(_draftsInContactList) { list ->
            list.mapTo(mutableSetOf()) { it.contactKey }
        })

        // A contact the resolver cannot resolve loses both its container and its stored snapshot.
        // Keys without a container are skipped.
        asyncContacts.onUnresolvedContacts(lifetime) { unresolvedContacts ->
            unresolvedContacts.forEach { contactId ->
                val container = _containers[contactId]
                container?.let {
                    _containers.remove(contactId)
                    offerPersistenceCleanup(contactId)
                }
            }
        }

        launch(lifetime, ui) {
            // Stored drafts are loaded before ready is set, so get() and clear(), which wait for
            // ready, find them instead of creating empty containers over them.
            readPersistence()

            _ready.value = true

            // Drafts the user's clients posted come from the drafts arena and are merged into the containers
            launch(lifetime, ui) {
                // Loading is requested before the arena is published and subscribed to, so merging
                // starts from the arena's contents.
                val arena = client.arena.lookupArena(M2DraftsArena.prefix, true, "M2DraftsVm").apply { ensureFullyLoaded() }
                draftArena.value = arena
                // Each emitted record list is merged into the containers.
                arena.recordsLive<M2Draft>(lifetime).forEach(lifetime) { applyServerUpdates(it, _containers) }
            }

            // Server updates are processed alongside local persistence updates
            launch(lifetime, ui) {
                // Server posts get their own loop so a slow post does not hold up storage writes.
                for (update in serverUpdates) update()
            }

            // This loop runs for the whole lifetime, so it has to be the last step of this
            // coroutine.
            for (update in persistenceUpdates) update()
        }
    }

    /** Merges drafts received from the server into the given local containers. */
    internal fun applyServerUpdates(records: List<M2Draft>, containers: Map<String, M2DraftContainer>) {
        // Records without a contact key are dropped; if two records share a key, associateBy keeps
        // the later one.
        val keyToDrafts: Map<String, M2Draft> = records.filter { it.contactKey != null }.associateBy { it.contactKey!! }
        // A missing version counts as 0, and an empty list gives 0.
        val maxVersion: Long = records.maxOfOrNull { it.version ?: 0L } ?: 0L

        containers.values.forEach { container ->
            val sameChannelDraft = keyToDrafts[container.contactKey]?.takeIf { !it.isEmpty() }
            // Only a strictly newer server version replaces the local draft: server 7 over local 5
            // applies, server 5 over local 5 does not.
            val update = sameChannelDraft?.takeIf { (it.version ?: 0L) > container.version }

            // The server has no non-empty draft for this contact, but it holds a newer version
            // elsewhere and this container is not pending locally, so the draft was cleared on
            // another client. Example: container version 5, maxVersion 8, no record for the key,
            // so it resets.
            val reset = sameChannelDraft == null && !container.local && container.version < maxVersion && container.isNotEmpty()
            // The server holds the tag this container last posted, so the local edit is confirmed
            // and the container stops being local.
            val firstUpdate = sameChannelDraft?.tag == container.tag && container.local

            if (update != null) {
                if (log.isDebugEnabled) log.debug("${container.contactKey} server update: update ${update.version} > current ${container.version} (diff ${maxVersion - container.version})")
            } else if (firstUpdate) {
                if (log.isDebugEnabled) log.debug("${container.contactKey} server update: local = false")
            } else if (reset) {
                if (log.isDebugEnabled) log.debug("${container.contactKey} server update: maxVersion $maxVersion > ${container.version} (diff ${maxVersion - container.version})")
            } else {
                if (log.isTraceEnabled) log.trace("${container.contactKey} server update: ignore update version=${sameChannelDraft?.version} < ${container.version}")
            }

            // The branches are tried in order: a newer update wins over a confirmation, which wins
            // over a reset.
            if (update != null) {
                container.run {
                    version = update.version ?: version
                    tag = update.tag ?: tag
                    channelId.value = update.channelId
                    // Without a server time the merge time becomes now.
                    time = update.time?.let { it.millis } ?: defaultTimeService.now()
                    local = false
                    draft.value = MessageDraft(update, workspace.chatVm.completionVm)
                    offerPersistenceUpdate(container, "Arena update")
                }
            } else if (firstUpdate) {
                container.run {
                    local = false
                    offerPersistenceUpdate(container, "Arena update")
                }
            } else if (reset) {
                container.reset()
                offerPersistenceUpdate(container, "Reset by arena")
            }
        }

        // Server drafts without a local container get one, unless they are empty
        keyToDrafts
            .filter { !_containers.containsKey(it.key) && !it.value.isEmpty() }
            .forEach { (contactKey: String, record: M2Draft) ->
                if (log.isDebugEnabled) log.debug("Create missing container for $contactKey")

                _containers[contactKey] = createContainer(record).also {
                    offerPersistenceUpdate(it, "Arena missing")
                }
            }
    }

    /**
     * Builds a container from a server record, filling a missing version from server time and a
     * missing tag with a random one; the record must have a contact key.
     */
    private fun createContainer(
        record: M2Draft
    ) = record.run {
        createContainer(
            contactKey = contactKey!!,
            channelId = channelId,
            version = version ?: serverTime.advance(0L),
            tag = tag ?: Random.nextString(16),
            local = false,
            time = time?.let { it.millis },
            draft = MessageDraft(record, workspace.chatVm.completionVm)
        )
    }

    /**
     * Needs every field of the snapshot set; readPersistence fills in the missing ones before
     * calling this.
     */
    private fun createContainer(
        local: M2DraftSnapshot
    ) = local.run {
        createContainer(
            contactKey = contactKey!!,
            channelId = channelId,
            version = version!!,
            tag = tag!!,
            local = this.local,
            time = time!!,
            draft = MessageDraft(local, workspace.chatVm.completionVm)
        )
    }

    /**
     * With the defaults a container starts as a local draft with a fresh version and tag and the
     * current time.
     */
    private fun createContainer(
        contactKey: String,
        channelId: String?,
        version: Long = serverTime.advance(0L),
        tag: String = Random.nextString(16),
        local: Boolean = true,
        time: Long? = null,
        draft: MessageDraft? = null
    ): M2DraftContainer {

        val container = M2DraftContainer(
            lifetime = lifetime,
            serverTime = serverTime,
            version = version,
            tag = tag,
            contactKey = contactKey,
            channelId = channelId,
            local = local,
            time = time ?: defaultTimeService.now()
        ).apply {
            this.draft.value = draft
        }

        // Only logs channel changes; it does not touch the draft or storage.
        container.channelId.forEachWithPrevious(container.lifetime) { prevChannelId, currChannelId ->
            if (currChannelId != prevChannelId) {
                if (log.isDebugEnabled) {
                    if (prevChannelId != null) {
                        log.debug("$contactKey: update channel $prevChannelId => $currChannelId: $container")
                    } else {
                        log.debug("$contactKey: set channel $currChannelId: $container")
                    }
                }
            }
        }

        return container
    }

    /**
     * Each stored key becomes a container. Entries that fail to deserialize or have no JSON are
     * queued for deletion, and those deletes run once the storage loop starts.
     */
    private suspend fun readPersistence() {
        persistence.getAllKeys().forEach { contactKey ->
            val json = persistence.getJson(contactKey)
            if (json != null) {
                try {
                    val draft = M2DraftSnapshot.deserialize(client, json, registry).copy(contactKey = contactKey)
                    val time = draft.time ?: defaultTimeService.now()
                    val tag = draft.tag ?: Random.nextString(16)
                    val version = draft.version ?: serverTime.advance(0L)
                    val adjusted = draft.copy(time = time, tag = tag, version = version)
                    // Store the snapshot again if missing fields were filled in
                    if (adjusted != draft) {
                        // Written directly rather than queued, since the storage loop has not
                        // started yet at this point.
                        doUpdatePersistence(contactKey, adjusted)
                    }
                    _containers[contactKey] = createContainer(adjusted)
                } catch (th: Throwable) {
                    if (log.isWarnEnabled) log.warn("Failed to deserialize message draft: ${json.text()}")
                    offerPersistenceCleanup(contactKey)
                }
            } else {
                offerPersistenceCleanup(contactKey)
            }
        }
    }

    private fun offerPersistenceCleanup(contactKey: String) {
        persistenceUpdates.trySend {
            persistence.delete(contactKey)
        }
    }

    /**
     * The snapshot is taken when the action runs, not when it is offered, so queued writes store
     * the latest state of the container.
     */
    internal fun offerPersistenceUpdate(container: M2DraftContainer, reason: String) {
        persistenceUpdates.trySend {
            doUpdatePersistence(container.contactKey, container.optimisticUpdate())
        }
    }

    internal fun offerServerUpdate(contact: ChatContactRecord, container: M2DraftContainer) {
        serverUpdates.trySend {
            // As with storage writes, the snapshot is taken when the post runs.
            container.saveOnServer(client, contact, clientTag, container.optimisticUpdate())
        }
    }

    /**
     * Does nothing if the contact has no container. Otherwise it empties the draft, deletes the
     * stored copy and posts an empty message under an advanced version and the existing tag.
     */
    suspend fun clear(contact: ChatContactRecord) {
        _ready.awaitTrue(lifetime)
        val draft = _containers[contact.key] ?: return
        if (log.isInfoEnabled) log.info("Manually clear draft ${draft.contactKey}")
        draft.draft.value = MessageDraft()
        offerPersistenceCleanup(contact.key)
        M2Ex(client.api.m2()).postDraft(draft.tag, serverTime.advance(draft.version), clientTag, contact.ensureChannelRecord(client)!!.id, "", emptyList())
    }

    /**
     * Waits for stored drafts to load, then returns the contact's container, creating a local one
     * if none exists. All listeners added here end with contactLt.
     */
    suspend fun get(contact: ChatContactRecord, contactLt: Lifetime): M2DraftContainer {
        _ready.awaitTrue(contactLt)
        val draft = _containers.getOrPut(contact.key) {
            createContainer(contactKey = contact.key, channelId = null)
        }

        // Hiding the channel writes the current draft to storage.
        draft.channelIsVisible.whenFalse(contactLt) {
            if (log.isTraceEnabled) log.trace("Draft channel is hidden: ${draft.contactKey}")
            offerPersistenceUpdate(draft, "Channel hidden")
        }

        val setVersion = Signal.create<Unit>()
        draft.draft.scanPreviousToCurrent().forEach(contactLt) { draftPair ->
            val (_, value) = draftPair
            if (log.isDebugEnabled) log.debug("New draft version: $value")
            // Every local edit advances the version, the one that clears the text too (so the
            // cleared draft is stored and posted). Drafts taken from the server or storage, or
            // reset by it, never advance it.
            if (value?.advanceVersion != false) {
                draft.run {
                    version = serverTime.advance(version)
                    // A fresh tag per edit is what lets the next arena merge recognise this
                    // client's own post as a confirmation.
                    tag = Random.nextString(16)
                    local = true
                    time = defaultTimeService.now()
                    setVersion.fire(Unit)
                }
            }
        }

        draft.run {
            // Each version bump is stored locally, at most once per persistenceThrottle window.
            setVersion.throttle(ui, persistenceThrottle).forEach(contactLt) {
                offerPersistenceUpdate(draft, "throttled version update version event")
            }

            // The draft is posted to the server only after version bumps have paused for
            // serverDebounce.
            setVersion.debounce(serverDebounce).forEach(contactLt) {
                if (log.isDebugEnabled) log.debug("Post draft for ${contact.key} with version $version to arena")
                offerServerUpdate(contact, draft)
            }
        }

        return draft
    }

    /**
     * An empty snapshot removes the stored entry instead of saving it.
     */
    private suspend fun doUpdatePersistence(contactKey: String, optimisticUpdate: M2DraftSnapshot) {
        if (optimisticUpdate.isNotEmpty) {
            persistence.put(contactKey, optimisticUpdate.serialize(registry))
        } else {
            persistence.delete(contactKey)
        }
    }
}

/**
 * A draft counts as empty only when both the message and the attachment list are empty.
 */
private fun M2Draft.isEmpty(): Boolean = message.isEmpty() && attachments.isEmpty()

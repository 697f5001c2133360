/*
 * Builds a paged, reactive contact list for one group by merging the contacts arena with batches
 * fetched from the server, then filtering and sorting them into pinned and recent sections. init
 * waits for the arena to be ready and seeds contactsForMerge with its contacts. more() fetches the
 * next batch and stores it beside the arena contacts, and subscribeToArena re-merges on every
 * arena change. mergedContacts adds mute state and drafts, and elements turns that into the
 * visible list, cut to batchSize plus currentOffset recent entries. more() keeps the paging state
 * currentOffset and next under loadMoreMutex.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.impl.m2
import circlet.m2.channel.AsyncContactsResolver
import circlet.m2.channel.DraftInContactList
import circlet.m2.channel.M2DraftsVm
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.UserTiming
import circlet.platform.api.aDateTime
import circlet.platform.api.id
import circlet.platform.api.isTemporary
import circlet.platform.api.oauth.contains
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.batch.BatchInfo
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.view
import runtime.ui
import runtime.x.XFilteredListState
import runtime.x.XSearchFieldVMImpl

/**
 * Visibility comes from groupFilter, pinned entries are ordered by pinnedComparator, and batchSize
 * sets both the server page size and the growth of the recent section per page.
 */
data class ChannelReaderList(
    override val lifetime: LifetimeSource,
    val workspace: Workspace,
    private val arenaFetcher: ChatContactsArenaCache,
    val groupId: String,
    val groupFilter: ContactFilter,
    private val pinnedComparator: Comparator<ChatContactRecord>,
    private val batchSize: Int = 30,
    private val openedContact: Property<ContactState>,
    private val muteProvider: LoadingProperty<ContactMuteProvider>
) : XFilteredListState<ChatContactRecord> {
    companion object {
        val log: KLogger = KLoggers.logger(ChannelReaderList::class)
    }

    private val contactsResolver = AsyncContactsResolver(lifetime, workspace)

    /**
     * Stays null until the arena is ready, so mergedContacts is null and elements is empty until
     * then; left holds arena contacts and right the records from the latest server batch.
     */
    private val contactsForMerge = mutableProperty<ContactsForMerge?>(null)

    /**
     * Re-derived when the merge input, the mute provider, drafts or the async-resolved contacts
     * change; a null mute provider leaves each contact's own flag, or false, to decide muting.
     */
    private val mergedContacts: Property<RefComparableList<ChatContactRecord>?> = this.derived {
        val forMerge = contactsForMerge.live ?: return@derived null
        val left = forMerge.left
        val right = forMerge.right
        val muteProvider = muteProvider.live.unsafeGetOrNull()
        val isChannelTypeMuted = muteProvider?.isChannelTypeMuted?.live
        val drafts = drafts?.draftsInContactList?.live ?: emptyList<DraftInContactList>()
        val resolvedContacts = workspace.chatVm.asyncContacts.records(this)
        merge(left, right, isChannelTypeMuted, drafts, resolvedContacts).refComparable()
    }

    override val elements = this.derived {
        mergedContacts.live?.let {
            buildContactList(
                it,
                openedContact.live,
                workspace.chatVm.postponedMessages.lastCreatedMessageByChannelId.live
            )
        }.orEmpty().refComparable()
    }

    val fetching = mutableProperty(true)
    override val filterText = XSearchFieldVMImpl(lifetime)
    override val hasMore = mutableProperty(true)
    override val ready = mutableProperty(false)
    /**
     * Loading until the first arena snapshot is merged, and again while a server fetch runs.
     */
    override val isLoading = this.derived { !ready.live || fetching.live }
    override val total = mutableProperty<Int?>(null)

    val client: KCircletClient
        inline get() = workspace.client

    /**
     * Grows by batchSize per completed more(), widening how many recent contacts buildContactList
     * keeps.
     */
    private var currentOffset = 0
    /**
     * Cursor sent with the next batch request; replaced by the server's next value after each
     * load.
     */
    private var next: String? = "0"
    /**
     * Serializes more() so two calls never send the same cursor or advance the offset twice for
     * one batch.
     */
    private val loadMoreMutex = Mutex()

    init {
        launch(lifetime, ui) {
            val readyTiming = UserTiming.start("$name:ready")
            arenaFetcher.ready.awaitTrue(lifetime)
            contactsForMerge.value = ContactsForMerge(arenaFetcher.contacts.value, emptyList())
            // Ready is set here once the first arena snapshot is merged, even when it yields no
            // visible elements.
            if (!ready.value) {
                ready.value = true
                UserTiming.end(readyTiming)
            }

            // On WaitingReconnection the list falls back to arena contacts only, dropping the
            // server batch held in right.
            client.connectionStatus.view(lifetime) { _, cs ->
                if (cs is ConnectionStatus.WaitingReconnection) {
                    contactsForMerge.value = ContactsForMerge(arenaFetcher.contacts.value, emptyList())
                    ready.value = true
                }
            }
        }
    }

    val name: String
        get() = "ChannelReaderList_$groupId"

    /**
     * Newest time first; for equal times, contacts with a postponed message come first because
     * true sorts above false in descending order.
     */
    private fun createRecentComparator(
        postponedMessages: Map<String, PostponedChannelItem?>
    ): Comparator<ChatContactRecord> =
        compareByDescending<ChatContactRecord> { it.time }
            .thenByDescending { postponedMessages.containsKey(it.id) }

    private val recentComparator: Comparator<ChatContactRecord> =
        compareByDescending<ChatContactRecord> { it.time == null }
            .thenByDescending { it.time }

    private fun buildContactList(
        contacts: List<ChatContactRecord>,
        openedContact: ContactState,
        postponedMessages: Map<String, PostponedChannelItem?>
    ): List<ChatContactRecord> {
        val visiblePinned = mutableListOf<ChatContactRecord>()
        val visibleRecent = mutableListOf<ChatContactRecord>()

        for (contact in contacts) {
            // Threads absorbed by their parent are never listed on their own.
            val absorbed = (contact.details as? ChatContactDetails.Thread)?.absorbingParent
            val selected = contact.key == openedContact.request.key?.content
            val visible = groupFilter.filter(contact, selected)

            if (visible && absorbed != true) {
                if (contact.pinned) {
                    visiblePinned.add(contact)
                } else {
                    // Lazy, so the full scan for a non-temporary twin runs only when one of the
                    // checks below needs it.
                    val anyNonTemporary by lazy { contacts.anyNonTemporary(contact.key) }
                    // A selected temporary contact is hidden when a non-temporary record with the
                    // same key exists, so that record shows instead.
                    if (!(selected && contact.isTemporary() && anyNonTemporary)) {
                        // The same hiding applies to a temporary contact that carries a draft.
                        if (!(!contact.draft.isNullOrEmpty() && contact.isTemporary() && anyNonTemporary)) {
                            // Archived contacts stay hidden unless they have a draft, are selected
                            // or have a postponed message.
                            if (contact.archived && contact.draft.isNullOrEmpty() && !selected && !postponedMessages.containsKey(
                                    contact.id
                                )
                            ) {
                                continue
                            }

                            visibleRecent.add(contact)
                        }
                    }
                }
            }
        }

        visiblePinned.sortWith(pinnedComparator)
        visibleRecent.sortWith(createRecentComparator(postponedMessages))

        // Pinned contacts are never capped; with batchSize 30 and two completed more() calls,
        // currentOffset is 60, so up to 90 recent contacts follow them.
        return visiblePinned + visibleRecent.take(batchSize + currentOffset)
    }

    /**
     * Returns at once once hasMore is false; otherwise loads the page at the cursor and stores it
     * as the right side of the merge input.
     */
    override suspend fun more() {
        loadMoreMutex.withLock {
            if (!hasMore.value) {
                log.trace { "$name has no more elements" }
                return
            }

            fetching.withProgress {
                val currentBatch = BatchInfo(next, batchSize)
                val fetchedRecords = loadFromServer(currentBatch)

                // Runs only after a successful load, so a failed request leaves the offset
                // unchanged while withProgress still clears fetching.
                currentOffset += batchSize

                log.trace { "$name more() currentOffset=$currentOffset next=$next" }

                contactsForMerge.value = ContactsForMerge(arenaFetcher.contacts.value, fetchedRecords)
            }
        }
    }

    private inline fun <T> MutableProperty<Boolean>.withProgress(func: () -> T): T {
        // Clears on return and when func throws; the timing is ended either way.
        value = true
        val timingToken = UserTiming.start("$name:update")
        try {
            return func()
        } finally {
            value = false
            UserTiming.end(timingToken)
        }
    }

    /**
     * Each arena snapshot triggers a re-merge on the ui dispatcher under the view's nested
     * lifetime; without this call only the snapshot taken in init, and on reconnection, reaches
     * the list.
     */
    fun subscribeToArena(lifetime: Lifetime) {
        arenaFetcher.contacts.view(lifetime) { lt, channels ->
            lt.launch(ui) {
                subscribeToArenaUpdate(lt, this@ChannelReaderList, channels)
            }
        }
    }

    /**
     * Null when the server lacks draftsInContactList support, which leaves the draft list empty in
     * mergedContacts.
     */
    private val drafts: M2DraftsVm?
        inline get() = workspace.chatVm.drafts.takeIf { client.features.contains(ClientSupportFlag.draftsInContactList) }

    /**
     * Besides returning the resolved records, this updates total, hasMore and next as side
     * effects.
     */
    internal suspend fun loadFromServer(query: BatchInfo): List<ChatContactRecord> {
        val batch = withFullResolve { client.api.m2().contacts(query, groupId) }

        log.trace { "$name fromServer size=${batch.data.size} next=${batch.next} totalCount=${batch.totalCount} hash=${batch.data.hashCode()}" }

        total.value = batch.totalCount
        hasMore.value = if (client.features.contains(ClientSupportFlag.noSizeInM2ContactsBatch)) {
            // without a total count, a full batch means more may follow
            batch.data.size >= query.batchSize
        } else {
            // Counts only this batch against the total: 30 records of a totalCount of 75 gives
            // true, and a null totalCount gives false.
            batch.data.isNotEmpty() && batch.data.size < (batch.totalCount ?: 0)
        }
        next = batch.next

        // Each record is resolved before it reaches the merge.
        return batch.data.map { it.resolve() }
    }

    /**
     * Server records are added before arena records, and the first record per id wins, so a
     * fetched record takes precedence over the arena copy.
     */
    private fun merge(
        contacts: List<ChatContactRecord>,
        other: List<ChatContactRecord>,
        isChannelTypeMuted: ((String) -> Boolean)?,
        drafts: List<DraftInContactList>,
        resolvedContacts: Map<String, ChatContactRecord>
    ): List<ChatContactRecord> {
        val result = mutableListOf<ChatContactRecord>()
        val resultIds = mutableSetOf<String>()

        // adds each contact once, with its draft and the mute state inherited from a thread's parent
        fun putAll(contacts: List<ChatContactRecord>) {
            for (contact in contacts) {
                if (!resultIds.add(contact.id)) {
                    continue
                }

                val draft = drafts.firstOrNull { it.contactKey == contact.key }
                // Own mute flag first, then the channel type's mute state, else not muted.
                var muted = contact.muted ?: (isChannelTypeMuted?.invoke(contact.channelType) ?: false)

                if (!muted) {
                    // Only unmuted threads look at their parent, and parents of type group or
                    // users pass no mute state down.
                    val parent = contact.details.asThread()?.parent?.resolve()
                    if (parent != null && parent.channelType != "group" && parent.channelType != "users") {
                        muted = parent.muted ?: (isChannelTypeMuted?.invoke(parent.channelType) ?: false)
                    }
                }

                result.add(
                    when {
                        // Copies only when muting was inherited rather than set on the contact
                        // itself, or when a draft applies; otherwise the original record is kept.
                        muted && contact.muted != true || draft != null -> {
                            contact.copy(draft = draft?.draft, draftTime = draft?.time, muted = muted)
                        }

                        else -> contact
                    }
                )
            }
        }

        putAll(other)
        putAll(contacts)

        // drafts of channels that are not in the loaded contacts
        for (draft in drafts) {
            val channelId = draft.channelId ?: continue
            if (channelId in resultIds) continue
            // A draft whose contact is not resolved yet is skipped; mergedContacts depends on the
            // resolved records, so it reappears once they arrive.
            val resolvedContact = resolvedContacts[channelId] ?: continue
            // The record takes key, details and type from the resolved contact, and its time from
            // aDateTime(0) puts it below contacts with later times in the recent order.
            val rcr = ChatContactRecord(
                channelId,
                false,
                resolvedContact.key,
                resolvedContact.details,
                resolvedContact.channelType,
                null,
                null,
                null,
                aDateTime(0),
                draft = draft.draft,
                draftTime = draft.time,
                arenaId = ChatContactsArena.id(workspace.meID)
            )
            resultIds.add(channelId)
            result.add(rcr)
        }

        return result
    }

    /**
     * True when another record with this key is not temporary.
     */
    private fun Collection<ChatContactRecord>.anyNonTemporary(key: String): Boolean =
        any { it.key == key && !it.isTemporary() }

    /** The arena's contacts, with what the server gave so far, are merged again. */
    private fun subscribeToArenaUpdate(lifetime: Lifetime, list: ChannelReaderList, channels: List<ChatContactRecord>) {
        // A terminated view lifetime drops the update so a stale snapshot cannot overwrite newer
        // input.
        if (lifetime.isTerminated) return
        // Keeps the last server batch so an arena change does not discard fetched records.
        list.contactsForMerge.value = ContactsForMerge(channels, list.contactsForMerge.value?.right ?: emptyList())
    }

    /**
     * Immutable pair, so every change replaces the whole value and re-triggers mergedContacts.
     */
    private class ContactsForMerge(
        val left: List<ChatContactRecord>,
        val right: List<ChatContactRecord>
    )
}

/*
 * Holds one channel's message list as an immutable M2MessageList snapshot and tells subscribers
 * through stateSignal whenever that snapshot is replaced. Construction starts three things: a
 * subscription to live message changes, a server load under stateLock, and an optional early fill
 * from the local container once it is ready. Live changes that arrive before the server result are
 * buffered and replayed on top of it. The paging and jump methods take stateLock, set loading
 * while a request runs, merge results with leftMerge and fire stateSignal only after the lock is
 * released. applyToItems folds live changes into the list and forwards the ones it does not handle
 * to outsideUpdates.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2ChannelMode
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.subscribed
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.api.toDate
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.Ui
import runtime.assertUIDispatcher
import runtime.async.backoff
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.skip
import runtime.reactive.whenTrue
import runtime.reactive.property.map
import runtime.stringUtils.ellipsize

class M2ChannelMessagesReadonlyVm(
    override val lifetime: Lifetime,
    internal val mode: M2ChannelMode,
    internal val messages: ChatMessagesContainer,
    override val contact: Property<ChatContactRecord>,
    override val channel: Property<M2ChannelRecord?>,
    override val provider: M2MessageListProvider,
    internal val listInitializer: M2MessageListInitializer,
    initialState: M2MessageList?
) : M2MessageListReadonlyVm, Lifetimed {

    /**
     * Serializes server loads and paging. applyToItems, highlight and the local-container fill
     * assign state without taking this lock.
     */
    private val stateLock = Mutex()
    /**
     * Carries no payload. Subscribers read state when it fires, so state must be assigned before
     * fire is called.
     */
    private val stateSignal: Signal<Unit> = Signal.create()
    private val log = KLoggers.logger("M2ChannelMessagesReadonlyVm(${contact.value.key})")

    private var state: M2MessageList

    override val value: M2MessageList get() = state

    override val totalMessages: Property<Int>

    /**
     * Throws if the contact has no channel id yet. Every server call goes through this property,
     * so those calls fail until the channel exists.
     */
    internal val channelId get() = contact.value.channelIdOrNull ?: error("Channel is not ready")

    init {
        // A reused snapshot has serverReady cleared and both marks dropped. Paging therefore stays
        // blocked, and no stale anchors are kept, until the fresh server load replaces it.
        state = initialState?.copy(serverReady = false, nextMark = null, prevMark = null) ?: M2MessageList()
        // Changes that arrive before the server response are replayed once it is loaded
        val pendingChanges = mutableListOf<ObservableMap.Change<String, ChannelItemModel>>()

        val batchRecordsView = provider.liveMessagesView(lifetime, messages)
        // The server response replaces state wholesale, which would drop changes applied to the
        // older snapshot. Changes seen before serverReady are therefore also kept for replay.
        batchRecordsView.batchChange.forEach(lifetime) { changes ->
            applyToItems(changes)
            if (!state.serverReady) {
                pendingChanges.addAll(changes)
            }

            stateSignal.fire()
        }

        val serverMark = UserTiming.start("MessageList:loadFromServer(${contact.value.key})")
        launch(lifetime, Ui) {
            preload(serverMark) {
                stateLock.withLock {
                    // backoff retries the initial load. Holding stateLock for the whole load makes
                    // paging and jump calls wait until it finishes.
                    val response = backoff { listInitializer.initFromServer(channelId, provider, limit, messages) }
                    log.trace {
                        "Loaded from server (${response.values.size} message(s)): '${response.values.firstOrNull()?.text}' - '${response.values.lastOrNull()?.text}'"
                    }

                    // Temporary items already in the list are merged into the server values
                    // through leftMerge so they survive the replacement of state.
                    val temporaryItems = state.values.filter { it.isTemporary }

                    // Both marks come from the response's edge items. An empty response leaves
                    // them null, so the next loadPrev or loadNext passes a null anchor.
                    val m2MessageList = response.copy(
                        values = temporaryItems.leftMerge(response.values),
                        nextMark = response.values.lastOrNull()?.created,
                        prevMark = response.values.firstOrNull()?.created
                    )
                    state = m2MessageList
                    // loading starts as Next (see its declaration). Clearing it here is what lets
                    // the paging guards pass.
                    loading.value = null

                    if (pendingChanges.isNotEmpty()) {
                        log.trace {
                            "Changes created before server response: ${pendingChanges.map { it.newValue?.text }}"
                        }
                        // Replaying a change that was already applied before runs it again against
                        // the new server-based list. Changes it does not consume are fired again
                        // through outsideUpdates.
                        applyToItems(pendingChanges)
                        pendingChanges.clear()
                    }
                }
            }
        }

        val arenaMark = UserTiming.start("MessageList:loadFromArena")
        messages.ready.whenTrue(lifetime) {
            // The container fill is skipped if the server result is already in, if paging is
            // disabled by a non-positive limit, or if there is nothing stored locally.
            if (state.serverReady || limit <= 0 || messages.view.isEmpty()) return@whenTrue

            preload(arenaMark) {
                // A short-lived LifetimeSource takes a one-off snapshot of the live view.
                // Terminating it in finally keeps that subscription from outliving this block.
                val emptyState = run {
                    val lifetimeSource = LifetimeSource()
                    try {
                        val messageRecords = provider.liveMessagesView(lifetimeSource, messages).values.toList()
                        M2MessageList(values = messageRecords)
                    } finally {
                        lifetimeSource.terminate()
                    }
                }
                val arenaResponse = listInitializer.initFromArena(emptyState.values, limit, contact.value)
                log.trace { "Loaded records from arena: ${arenaResponse.values.size}" }
                // This overwrites state outside stateLock. It happens only if the check above ran
                // before the server result arrived.
                state = arenaResponse
            }
        }

        // A filtered provider reports its own count. Otherwise the count follows the channel
        // record and is 0 while the channel is null.
        totalMessages = when (provider) {
            is FilteredMessageListProvider -> map(provider.totalMessages) { it }
            else -> map(channel) { it?.totalMessages ?: 0 }
        }
    }

    /**
     * Starts as Next so paging is refused until the initial server load clears it.
     */
    override val loading = mutableProperty<LoadingState?>(LoadingState.Next)
    /**
     * forEach emits the current state immediately; skipping that first value leaves only later
     * snapshots.
     */
    override val changes = this.skip(1)
    override val outsideUpdates = SignalImpl<Iterable<ObservableMap.Change<String, ChannelItemModel>>>()

    /**
     * Subscribes before emitting the current snapshot, so a fire during the subscriber's setup is
     * not missed. A terminated lifetime gets no calls at all.
     */
    override fun forEach(lifetime: Lifetime, sink: (M2MessageList) -> Unit) {
        if (lifetime.isTerminated) return
        stateSignal.forEach(lifetime) { sink(state) }
        sink(state)
    }

    /**
     * A value of 0 or below disables every paging path, the container fill and the pre-check in
     * loadMoreIf.
     */
    internal val limit: Int
        get() = mode.loadMoreSize

    /**
     * Inlined so the block can assign state directly. The timing mark is closed and stateSignal
     * fired after the block finishes, including on the container path, which fires nothing itself.
     */
    private inline fun preload(mark: Mark, preload: () -> Unit) {
        log.trace { "[${mark.key}] started" }
        preload()
        log.trace { "[${mark.key}] ended" }
        UserTiming.end(mark)

        stateSignal.fire()
    }

    /**
     * Clears the earlier limit marker and forces hasPrev back on so the following loadPrev is not
     * refused by its guard.
     */
    override suspend fun resetLimit() {
        stateLock.withLock { state = state.copy(hasPrev = true, firstAfterLimitMessage = null) }
        loadPrev()
    }

    override suspend fun loadPrev() {
        val updated = stateLock.withLock {
            // When refused, it suspends briefly and reports false so no signal is fired.
            if (!state.serverReady || loading.value != null || limit <= 0 || !state.hasPrev) {
                delay(1)
                return@withLock false
            }

            loading.value = LoadingState.Prev
            try {
                val from = state.prevMark
                val response = backoff { provider.load(channelId, from, limit, LoadDirection.Prev) }

                // This local shadows the container property. That is why the container is reached
                // as this.messages on the following lines.
                val messages = response.messages.resolveModel(messages)
                val values = state.values.leftMerge(messages)
                // The end is inferred from page size. With a limit of 50, a full page of 50 keeps
                // hasPrev true, while 30 items marks the start as reached.
                val hasPrev = messages.size >= limit
                val firstAfterLimitMessage = response.firstAfterLimitMessage?.let { it.resolveModel(this.messages) } ?: state.firstAfterLimitMessage

                // prevMark moves to the first item of the newly loaded page, not of the merged
                // list. An empty page sets it to null.
                state = state.copy(values = values, hasPrev = hasPrev, firstAfterLimitMessage = firstAfterLimitMessage, prevMark = messages.firstOrNull()?.created)
            } finally {
                loading.value = null
            }

            true
        }

        if (updated) stateSignal.fire()
    }

    /**
     * Mirrors loadPrev toward newer messages, moving nextMark to the last loaded item.
     */
    override suspend fun loadNext() {
        val updated = stateLock.withLock {
            if (!state.serverReady || loading.value != null || limit <= 0 || !state.hasNext) {
                delay(1)
                return@withLock false
            }

            loading.value = LoadingState.Next
            try {
                val from = state.nextMark
                val response = backoff { provider.load(channelId, from, limit, LoadDirection.Next) }

                val messages = response.messages.resolveModel(messages)
                val values = state.values.leftMerge(messages)
                val hasNext = messages.size >= limit
                val firstAfterLimitMessage = response.firstAfterLimitMessage?.let { it.resolveModel(this.messages) } ?: state.firstAfterLimitMessage

                state = state.copy(values = values, hasNext = hasNext, firstAfterLimitMessage = firstAfterLimitMessage, nextMark = messages.lastOrNull()?.created)
            } finally {
                loading.value = null
            }

            true
        }

        if (updated) stateSignal.fire()
    }

    /**
     * Shared guard-then-load shape. The load lambda runs while stateLock is held.
     */
    private suspend inline fun loadMoreIf(shouldApply: (M2MessageList) -> Boolean, load: suspend () -> Unit) {
        val updated = stateLock.withLock {
            if (!state.serverReady || loading.value != null || limit <= 0 || !shouldApply(state)) {
                delay(1)
                return@withLock false
            } else {
                load()
                return@withLock true
            }
        }

        if (updated) stateSignal.fire()
    }

    /**
     * The caller must hold stateLock. Unlike loadNext, this anchors on the created time of the
     * list's last item, skips backoff and leaves nextMark unchanged.
     */
    private suspend fun loadNextImpl(): Boolean {
        if (!state.hasNext || loading.value != null || limit <= 0) return false

        loading.value = LoadingState.Next
        try {
            val response = provider.load(channelId, state.values.lastOrNull()?.created, limit, LoadDirection.Next)
            log.trace { "Load next" }

            val messages = response.messages.resolveModel(messages)
            val values = state.values.leftMerge(messages)
            val hasNext = messages.size >= limit
            val firstAfterLimitMessage = response.firstAfterLimitMessage?.let { it.resolveModel(this.messages) } ?: state.firstAfterLimitMessage

            state = state.copy(values = values, hasNext = hasNext, firstAfterLimitMessage = firstAfterLimitMessage)
        } finally {
            loading.value = null
        }

        return true
    }

    override suspend fun reload() {
        log.debug("force reload latest messages ${stateLock.isLocked}")
        val updated = stateLock.withLock {
            log.trace { "Reload" }
            // Forcing hasNext lets loadNextImpl fetch even when the list believed it was at the
            // newest message. It still returns false if a load is in flight or the limit is not
            // positive.
            state = state.copy(hasNext = true, highlightedMessageId = null)
            loadNextImpl()
        }

        if (updated) stateSignal.fire() else log.trace { "Force reload returned early" }
    }

    /**
     * Runs without stateLock and fires at once.
     */
    override fun highlight(messageId: String?) {
        state = state.copy(highlightedMessageId = messageId)
        stateSignal.fire()
    }

    /**
     * If the first loaded message is already on or after the target date, earlier messages may be
     * missing, so the server is asked. Otherwise an exact date match in the list is used, with the
     * server as fallback. The result is then shown through jumpTo by id.
     */
    override suspend fun jumpToDate(messageDate: KotlinXDate, beforeSignalFired: (ChannelItemModel?) -> Unit) {
        val message = stateLock.withLock {
            if (state.values.firstOrNull()?.created?.aDateTime?.toDate()?.let { it >= messageDate } == true) {
                FirstOnDate(messageDate).initFromServer(channelId, provider, limit, messages).values.firstOrNull { it.created.aDateTime.toDate() >= messageDate }
            } else {
                state.values.firstOrNull { it.created.aDateTime.toDate() == messageDate }
                    ?: FirstOnDate(messageDate).initFromServer(channelId, provider, limit, messages).values.firstOrNull { it.created.aDateTime.toDate() >= messageDate }
            }
        }

        if (message != null) {
            jumpTo({ it.id == message.id }, MessagesRangePosition.MessageLink(message.id), beforeSignalFired)
        }
    }

    override suspend fun jumpTo(messagePredicate: (ChannelItemModel) -> Boolean, messageRangePosition: MessagesRangePosition, beforeSignalFired: (ChannelItemModel?) -> Unit) {
        var message: ChannelItemModel? = null
        stateLock.withLock {
            val existingItemIndex = state.values.indexOfFirst(messagePredicate)
            if (existingItemIndex >= 0) {
                message = state.values[existingItemIndex]
                // Example: a limit of 50 gives 26, so an existing item at index 10 triggers a
                // range fetch, while one at index 30 is only highlighted. Since the index is
                // always below size, only the lower bound matters.
                val limitFromMiddle = (limit / 2) + 1

                // Items too close to the start of the list need more context around them
                if (existingItemIndex !in limitFromMiddle until state.values.size) {
                    loading.value = LoadingState.Next
                    try {
                        val response = provider.range(channelId, messageRangePosition, limit)

                        val messages = response.messages.resolveModel(messages)
                        if (messages.isNotEmpty()) {
                            // Updates hasPrev only if the fetched range starts before the earliest
                            // delivered item; otherwise it stays null and the current flag is
                            // kept. With no delivered items, the comparison against -1 fails for
                            // non-negative times.
                            val newPrev = (messages.size >= limit).takeIf { messages.first().time < (state.values.firstOrNull { !it.isTemporary }?.time ?: -1) }
                            // Same for hasNext, using Long.MAX_VALUE when there are no delivered
                            // items, so the comparison fails.
                            val newNext = (messages.size >= limit).takeIf { messages.last().time > (state.values.lastOrNull { !it.isTemporary }?.time ?: Long.MAX_VALUE) }

                            val values = state.values.leftMerge(messages)
                            val hasNext = newNext ?: state.hasNext
                            val hasPrev = newPrev ?: state.hasPrev
                            val highlightedMessageId = (messageRangePosition as? MessagesRangePosition.MessageLink)?.id
                            val firstAfterLimitMessage = response.firstAfterLimitMessage?.let { it.resolveModel(this.messages) } ?: state.firstAfterLimitMessage

                            // Marks are taken from the ends of the merged list, not from the
                            // fetched range alone.
                            state = state.copy(values = values, hasNext = hasNext, hasPrev = hasPrev, highlightedMessageId = highlightedMessageId, firstAfterLimitMessage = firstAfterLimitMessage, nextMark = values.lastOrNull()?.created, prevMark = values.firstOrNull()?.created)
                        }
                    } finally {
                        loading.value = null
                    }
                } else {
                    state = state.copy(highlightedMessageId = message?.id)
                }
            } else {
                // The target is not in the list, so the whole list is replaced by the range around
                // the position and marked server-ready.
                loading.value = LoadingState.Next
                try {
                    state = backoff {
                        val response = provider.range(channelId, messageRangePosition, limit)
                        val values = response.messages.resolveModel(messages)
                        M2MessageList(
                            values = values,
                            hasNext = values.size >= limit,
                            hasPrev = values.size >= limit,
                            highlightedMessageId = (messageRangePosition as? MessagesRangePosition.MessageLink)?.id,
                            serverReady = true,
                            nextMark = values.lastOrNull()?.created,
                            prevMark = values.firstOrNull()?.created
                        )
                    }
                    // Stays null if the fetched range holds no match; the callback then receives
                    // null.
                    message = state.values.firstOrNull(messagePredicate)
                } finally {
                    loading.value = null
                }
            }
        }

        // The callback runs after the lock is released and before subscribers see the new state.
        beforeSignalFired(message)
        stateSignal.fire()
    }

    /**
     * Does nothing when the list already ends at the newest message. Otherwise it fetches the
     * newest page (null anchor, Prev direction) and replaces the list.
     */
    override suspend fun jumpToLatest() {
        val updated = stateLock.withLock {
            if (!state.hasNext) return@withLock false

            loading.value = LoadingState.Next
            log.trace { "Jump to latest" }
            try {
            state = backoff {
                val response = provider.load(channelId, null, limit, LoadDirection.Prev)
                val values = response.messages.resolveModel(messages)
                M2MessageList(
                    values = values,
                    hasNext = false,
                    hasPrev = values.size >= limit,
                    serverReady = true,
                    nextMark = values.lastOrNull()?.created,
                    prevMark = values.firstOrNull()?.created
                )
            }
            } finally {
                // Reset in a finally block, so an exception from backoff does not leave loading set.
                loading.value = null
            }

            true
        }

        if (updated) stateSignal.fire()
    }

    /**
     * Builds a new instance that shares the lifetime, container and properties. The default
     * initializer anchors on the contact's read time, and passing no initial state makes the new
     * instance load from scratch.
     */
    override fun applyProvider(provider: M2MessageListProvider, listInitializer: M2MessageListInitializer?): M2MessageListReadonlyVm =
        M2ChannelMessagesReadonlyVm(lifetime, mode, messages, contact, channel, provider,
            listInitializer ?: FirstUnreadAnchor(contact.value.readTime?.millis, contact.value.subscribed), null)

    /**
     * Must run on the UI dispatcher. Changes not consumed below are re-published through
     * outsideUpdates.
     */
    private fun applyToItems(updates: Iterable<ObservableMap.Change<String, ChannelItemModel>>) {
        assertUIDispatcher()

        val resultItems = state.values.toMutableList()
        val removedItems = mutableSetOf<ChannelItemModel>()
        val leftoverUpdates = mutableListOf<ObservableMap.Change<String, ChannelItemModel>>()

        if (updates.any()) {
            log.trace {
                val builder = StringBuilder()
                builder.append("`applyToItems` updates:")
                updates.forEach { update ->
                    builder.append("\n${update.key}: ")
                    logUpdate(builder, update.oldValue)
                    builder.append(" -> ")
                    logUpdate(builder, update.newValue)
                }
                builder.toString()
            }
        }

        updates.forEach { update ->
            val index = resultItems.indexOfLast { it.id == update.key }
            val newItem = update.newValue
            val oldItem = update.oldValue

            val updateConsumed = object { var consumed = false }
            fun consumeUpdate(action: () -> Unit) { updateConsumed.consumed = true; action() }

            when {
                // For a listed item, a deletion or a newly archived state removes it, and a value
                // change replaces it in place. Any other combination is left unconsumed.
                index >= 0 -> {
                    when {
                        newItem == null && oldItem != null -> consumeUpdate { removedItems.add(resultItems.removeAt(index)) }
                        newItem?.archived == true && oldItem?.archived != true -> consumeUpdate { removedItems.add(resultItems.removeAt(index)) }
                        newItem != null && oldItem != null -> consumeUpdate { resultItems[index] = newItem }
                    }
                }
                // Handles an item that is new, or that was archived outside a thread and is now
                // changing.
                newItem != null && (oldItem == null || oldItem.archived && oldItem.thread == null) -> {
                    when {
                        // Temporary items are always appended, even when newer pages are not yet
                        // loaded.
                        newItem.isTemporary -> {
                            if (state.hasNext) {
                                log.trace {
                                    "Adding a message optimistically when hasNext is set to true: contact=${contact.value.key}, messageList=${state}, provider=${provider::class.simpleName}"
                                }
                            }
                            consumeUpdate { resultItems.add(newItem) }
                        }
                        // When newer pages are still unloaded (hasNext), a delivered item is left
                        // unconsumed. Otherwise it is appended if there are no delivered items, if
                        // it is newer than the earliest delivered one, or if there is no older
                        // history; archived items outside a thread are skipped.
                        !state.hasNext -> {
                            val firstDelivered = resultItems.filter { !it.isTemporary }.minByOrNull { it.time }
                            val firstDeliveredIndex = if (firstDelivered != null) resultItems.indexOf(firstDelivered) else -1

                            if ((firstDeliveredIndex < 0 || resultItems[firstDeliveredIndex].time < newItem.time || !state.hasPrev) &&
                                (!newItem.archived || newItem.thread != null)
                            ) {
                                consumeUpdate { resultItems.add(newItem) }
                            }
                        }
                    }
                }
            }

            if (!updateConsumed.consumed) {
                leftoverUpdates.add(update)
            }
        }

        // Removed ids are passed so leftMerge drops them from the existing values.
        state = state.copy(
            values = state.values.leftMerge(resultItems, removedItems.mapTo(HashSet()) { it.id })
        )

        // Fires for every call, even when every update was consumed and the list is empty.
        outsideUpdates.fire(leftoverUpdates)
    }

    /**
     * Keeps log lines short by cutting the text to 10 characters.
     */
    private fun logUpdate(builder: StringBuilder, update: ChannelItemModel?) {
        if (update == null) builder.append("null")
        else builder.append("""{"${update.text.ellipsize(10)}", archived=${update.archived}}""")
    }
}

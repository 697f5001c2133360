/*
 * Keeps a client-side copy of one server arena's records in sync and publishes its changes to
 * subscribers. Connect and update requests go into a conflated channel that a single loop on the
 * UI dispatcher drains, so at most one `doConnect` or `doUpdate` runs at a time. Each server
 * response goes to `handleArenaUpdate` or `handleTooManyUpdates`. These deserialize records,
 * resolve references, apply them to `state` and `cache`, add them to the graph and fire
 * subscription events. Optimistic edits skip the server and go straight into the cache. The flags
 * `loadFullyMode`, `connectPending` and `connectInProgress`, along with the `ready`, `connected`
 * and `loadedFully` properties, are shared between the public triggers and that loop.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.UserTiming
import circlet.platform.api.isTemporary
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.ApiTracker
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.deserializeInBackground
import circlet.platform.client.records
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequest
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequestType
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateResponse
import circlet.platform.client.circlet.platform.client.arenas.ArenasGraph
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.ArenasStatusProvider
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaState
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaStatus
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaSubscriptions
import circlet.platform.client.circlet.platform.client.arenas.addRecords
import circlet.platform.client.circlet.platform.client.arenas.getInitialState

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.Channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchForEach
import libraries.klogging.isShutdownInProgress

import runtime.Ui
import runtime.assertUIDispatcher
import runtime.async.atomicBoolean
import runtime.reactive.MutableProperty
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.distinctUntilIdentityChanged
import runtime.reactive.fire
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty

class ClientArenaImpl(
    lifetime: Lifetime,
    override val arenaId: String,
    override val arenaSchema: Arena<*>?,
    val client: KCircletClient,
    val registry: ExtendableSerializationRegistry,
    val metrics: ArenaMetrics?,
    private val service: ArenasService,
    private val graph: ArenasGraph,
    private val statuses: ArenasStatusProvider,
    config: ClientArenaConfig,
    loadFullyInitially: Boolean,
    val persistence: ArenaPersistence?,
    preloadedArena: ArenaRestoredData?,
    trace: String? = null,
    private val exceptArchived: Boolean?
): BaseClientArena(lifetime, trace) {
    /**
     * Holds the arena's records, its current etag and its optimistic records; `exceptArchived` is
     * passed through so the cache knows whether archived records were left out.
     */
    override val cache = ClientArenaRecordsCache(arenaId, persistence, exceptArchived)
    override val subscriptions = ClientArenaSubscriptions()
    /**
     * In the shown code this flag only ever goes from false to true, through `makeLoadFully`'s
     * compareAndSet.
     */
    private val loadFullyMode = atomicBoolean(loadFullyInitially)

    /**
     * Starts true only when the restored data carries a known etag; otherwise `init` ties it to
     * `loadedFully` or `connected`.
     */
    override val ready = mutableProperty(preloadedArena != null && preloadedArena.etag != EtagUnknown)
    override val connected = mutableProperty(false)
    override val loadedFully = mutableProperty(false)

    override val etag: Etag get() = cache.etag

    /**
     * Conflated, so only the newest unread request survives. A Connect followed by an Update
     * before the loop reads it leaves just the Update, which is why `connectPending` is kept
     * separately.
     */
    private val serverUpdatesChannel = Channel<ArenaUpdateRequestType>(Channel.CONFLATED)
    /**
     * Each time the status reports a change, the arena id is paired with the enabled flag and
     * fired to the shared status provider.
     */
    private val status = ClientArenaStatus.create(arenaId, config, serverUpdatesChannel, lifetime) { enabled ->
        statuses.updates.fire(arenaId to enabled)
    }
    /**
     * Built from the restored etag when present, else from `EtagUnknown`; a Connect request's
     * callback can later replace it.
     */
    private var state: ClientArenaState = getInitialState(preloadedArena?.etag ?: EtagUnknown, client.arena, lifetime)
    /**
     * Plain variable set and cleared by `doConnect`; `shouldReconnect` reads it only to log an
     * overlap.
     */
    private var connectInProgress = false
    /**
     * Records that a connect was requested but not yet started, even if the Connect message itself
     * was overwritten in the channel.
     */
    private val connectPending = atomicBoolean(false)

    /**
     * Before registering the sink, subscribes to `updates` with an empty handler under the same
     * lifetime.
     */
    val applyingUpdates = object : SignalImpl<Unit>() {
        override fun forEach(lifetime: Lifetime, sink: (Unit) -> Unit) {
            updates.forEach(lifetime) {  }
            super.forEach(lifetime, sink)
        }
    }

    // for tests
    /**
     * Arenas someone listens to reconnect first.
     */
    internal val priority: Int get() = if (subscriptions.isEmpty.value) 1 else 0

    /**
     * Set after every handled connection response, including failed ones.
     */
    val testOnlyFirstConnectReceived = mutableProperty(false)

    // for tests
    val testOnlyHasNoSubscriptions: MutableProperty<Boolean> get() = subscriptions.isEmpty

    /**
     * True only when load-fully mode is on and the schema is marked single; every other case
     * returns false.
     */
    override val skipInFullResolve: Boolean
        get() {
            if (loadFullyMode.value) {
                // a single arena is skipped by full resolve once it is in load-fully mode
                return arenaSchema?.single == true
            }
            return false
        }

    val testOnlyCheckServerUpdatesFinished = Signal.create<Unit>()

    init {
        try {
            // Restores the cache and state from persisted data and registers those records in the
            // graph. Interruption and cancellation are rethrown; other errors are logged and
            // construction continues.
            preloadedArena?.let { restored ->
                state.restore(cache, restored)
                graph.addRecords(restored.records.values)
            }
        } catch (t: Throwable) {
            if (t is InterruptedException || t is CancellationException) throw t
            if (isShutdownInProgress()) {
                log.warn(t) { "failed to restore preloaded arena" }
            } else {
                log.error(t) { "failed to restore preloaded arena" }
            }
        }
        // A failing id check is only logged, so the arena is still created.
        try {
            // arena may have custom checks for its id
            arenaSchema?.checkArenaID(arenaId)
        } catch (t: Throwable) {
            if (t is InterruptedException || t is CancellationException) throw t
            if (isShutdownInProgress()) {
                log.warn(t)
            } else {
                log.error(t)
            }
        }

        // if arena is already ready (has saved etag), connecting ready to `loadedFully` if loadFullyInitially = true, `connected` otherwise
        if (!ready.value) {
            // `it || ready.value` makes `ready` latch: once true, it stays true even if
            // `loadedFully` or `connected` later turns false.
            mapTo(if (loadFullyInitially) loadedFully else connected, ready) {
                it || ready.value
            }
        }

        // Requests are handled one after another on the UI dispatcher, so a connect and an update
        // never overlap inside this loop.
        serverUpdatesChannel.launchForEach(lifetime, Ui) { updateType ->
            when (updateType) {
                ArenaUpdateRequestType.Connect -> doConnect()
                // Example: `connect()` sets `connectPending` and sends Connect, then a server push
                // sends Update, which replaces it. The loop reads Update, sees the pending flag
                // and runs `doConnect` instead of `doUpdate`.
                ArenaUpdateRequestType.Update -> if (connectPending.value) doConnect() else doUpdate()
            }
        }

        // The status is told only when the emptiness value changes identity, not on every
        // emission.
        subscriptions.isEmpty.distinctUntilIdentityChanged().forEach(lifetime) {
            status.onSubscriptionsChanged(it)
        }
    }

    private suspend fun doConnect() {
        // Cleared before the request starts, so a `connect()` arriving while this runs sets it
        // again and causes another connect afterwards.
        connectPending.compareAndSet(true, false)
        connectInProgress = true

        val isLoadFullyConnect = loadFullyMode.value

        // In load-fully mode the fully-loaded etag is used, so switching modes fetches from that
        // point rather than from the partial etag.
        val etagForConnect = if (isLoadFullyConnect) cache.etagFullyLoaded else cache.etag
        val etagString = etagForConnect.print()

        // archived records are excluded only when loading fully from an unknown etag
        val exceptArchivedForSchema = if (isLoadFullyConnect && etagForConnect == EtagUnknown) exceptArchived else null

        // The etag sent is passed on, so the response handler knows which state the server's
        // answer is based on.
        val response = service.connect(arenaId, etagString, isLoadFullyConnect, exceptArchivedForSchema)
        onConnectionResponse(etagString, isLoadFullyConnect, response)
        connectInProgress = false
    }

    private suspend fun doUpdate() {
        // Skipped while disconnected or when the status says not to update; the test signal below
        // fires either way.
        if (connected.value && status.shouldUpdate()) {
            val isLoadFullyUpdate = loadFullyMode.value
            val etag = cache.etag.print()
            val response = service.checkUpdates(arenaId, etag, isLoadFullyUpdate)
            when (response) {
                is ArenaResponse.Update -> {
                    handleArenaUpdate(response, false, ArenaUpdateRequest.Update(etag))
                }
                is ArenaResponse.TooManyUpdates -> {
                    handleTooManyUpdates(response, false)
                }
                is ArenaResponse.Failed -> {
                    if (log.isWarnEnabled) {
                        log.warn("failed to get updates for $arenaId: ${response.reason}")
                    }
                }
            }
        }
        testOnlyCheckServerUpdatesFinished.fire()
    }

    internal fun makeLoadFully() {
        // Only the first call changes anything: it marks a connect as pending and requests a
        // reconnect in the new mode.
        if (loadFullyMode.compareAndSet(false, true)) {
            connectPending.compareAndSet(false, true)
            serverUpdatesChannel.trySend(ArenaUpdateRequestType.Connect)
        }
    }

    internal fun connect() {
        connectPending.compareAndSet(false, true)
        serverUpdatesChannel.trySend(ArenaUpdateRequestType.Connect)
    }

    internal fun scheduleUpdateOnServerPush() {
        serverUpdatesChannel.trySend(ArenaUpdateRequestType.Update)
    }

    /**
     * A false answer marks the arena disconnected. A true answer while `doConnect` is running is
     * logged, because a second connect may overlap it.
     */
    internal fun shouldReconnect(): Boolean =
        status.shouldReconnect().also { shouldReconnect ->
            if (!shouldReconnect) {
                connected.value = false
            }
            if (shouldReconnect && connectInProgress) {
               log.warn("There is a race between doConnect and reconnectExistingArenas")
            }
        }

    internal suspend fun onConnectionResponse(currentEtag: String, isLoadFullyConnect: Boolean, response: ArenaResponse) {
        require(arenaId == response.arenaId) { "[$arenaId] received update for other arena ${response.arenaId}" }

        // Read before handling. `connected` becomes true only after a successful apply, so after
        // failed responses the next one is still treated as the first connect.
        val firstConnect = !connected.value
        when (response) {
            is ArenaResponse.Update -> {
                if (currentEtag.isEmpty() && isLoadFullyConnect) {
                    log.debug {
                        "[LOAD_FULLY] Load all records ${if (exceptArchived == true) " EXCEPT ARCHIVED" else ""} for $arenaId (size=${response.records.size})"
                    }
                }
                // The request carries a callback that replaces `state` with a new state object.
                val request = ArenaUpdateRequest.Connect(currentEtag, isLoadFullyConnect, firstConnect) { newState ->
                    state = newState
                }
                handleArenaUpdate(response, firstConnect, request)
            }

            is ArenaResponse.TooManyUpdates -> {
                handleTooManyUpdates(response, firstConnect)
            }

            is ArenaResponse.Failed -> {
                if (log.isWarnEnabled) {
                    log.warn("failed to connect $arenaId: ${response.reason?.print()}")
                }
            }
        }

        testOnlyFirstConnectReceived.value = true
    }

    /**
     * Drops the cached data and reloads from the server's actual etag; on a first connect,
     * `connected` is set only once the reload callback runs.
     */
    private suspend fun handleTooManyUpdates(response: ArenaResponse.TooManyUpdates, firstConnect: Boolean) {
        try {
            state.invalidateAndReload(cache, response.actualEtag.etag()) {
                if (firstConnect) {
                    connected.value = true
                }
            }
        } catch (t: Throwable) {
            // Cancellation and interruption propagate; any other failure is logged, and
            // `connected` is left unchanged.
            if (t is InterruptedException || t is CancellationException) throw t
            val message =
                "[$arenaId] failed to apply TooManyUpdates with ${cache.etag}, firstConnect = $firstConnect, loadFullyMode=${loadFullyMode.value}, response = $response"
            if (isShutdownInProgress()) {
                log.warn(t) { message }
            } else {
                log.error(t) { message }
            }
        }
    }

    private suspend fun handleArenaUpdate(response: ArenaResponse.Update, firstConnect: Boolean, request: ArenaUpdateRequest) {
        @Suppress("DEPRECATION")
        applyingUpdates.fire(Unit)
        try {
            // Every record in the response is paired with this etag for deserialization and for
            // the applied update.
            val beforeSyncUpdateEtag = response.etag.etag()

            // Timing starts only for non-empty responses, so `parse` is null exactly when there
            // are no records.
            val parse = if (response.records.isNotEmpty()) UserTiming.start("$arenaId:update:parse") else null
            val records0 = deserializeInBackground(lifetime, client.api.arena, response.records.map { it to beforeSyncUpdateEtag }, registry)
            val resolver = client.arena.createResolver(records0.selectors)
            // References are resolved only when some exist; the hop count from the resolve stats
            // is added to the timing entry.
            if (records0.refs.isNotEmpty()) {
                val (_, stats) = ApiTracker.withResolveStats("arena updates", arenaId) {
                    resolver.resolve(records0.refs, false, "updates:[${records0.records.take(3).joinToString(",") { it.id }}](${records0.size})")
                }
                parse?.let { UserTiming.end(it, "size=${records0.size};refs=${records0.refs.size};hops=${stats?.hops ?: 0}") }
            } else {
                parse?.let { UserTiming.end(it, "size=${records0.size};refs=${records0.refs.size}") }
            }

            // Metrics cover only large updates, for example 150 records, and only when timing was
            // started.
            if (records0.size > 100 && parse != null) {
                metrics?.report {
                    it.arenaUpdate(arenaId, request, response.full, records0.size, parse)
                }
            }

            // Order matters: this arena's state and cache are updated first, then the graph, then
            // records resolved for other arenas. After that, subscribers get this arena's changes
            // before the reference-resolution events.
            val updatesInArena = state.applyUpdatedRecords(
                cache,
                ArenaUpdateResponse(records0.records, beforeSyncUpdateEtag, response.full, request),
            )
            graph.addRecords(records0.records)

            val updatesInOtherArenas = addRecords(resolver.resolved)
            subscriptions.fire(updatesInArena, UpdateKind.CHANGES_ON_SERVER)
            fireEvents(updatesInOtherArenas, UpdateKind.REF_RESOLVED)

            // Set before `connected`, so in load-fully mode `ready` turns true as soon as a full
            // response is applied.
            if (response.full) {
                loadedFully.value = true
            }

            // Only a successful first apply marks the arena connected; if it throws, the flag
            // stays false.
            if (firstConnect) {
                connected.value = true
            }
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (interrupted: InterruptedException) {
            throw interrupted
        } catch (th: Throwable) {
            if (isShutdownInProgress()) {
                log.warn(th) { "[$arenaId] ${request.failureMessage}" }
            } else {
                log.error(th) { "[$arenaId] ${request.failureMessage}" }
            }
        }
    }

    /**
     * Applies records that the resolver produced for this arena, then registers them in the graph;
     * returns what the state reports as changed.
     */
    override suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord> {
        return state.applyResolvedRecords(cache, records).also {
            graph.addRecords(records)
        }
    }

    override fun applyOptimisticUpdate(records: Iterable<ARecord>) {
        // Each record is tagged with the etag current at the time of the edit.
        addOptimisticUpdate(records.map { OptimisticRecord(it, etag) }, checkInsert = true)
    }

    override fun unsafeApplyOptimisticUpdate(records: Iterable<ARecord>) {
        addOptimisticUpdate(records.map { OptimisticRecord(it, etag) }, checkInsert = false)
    }

    internal fun unsafeApplyOptimisticUpdateFromResponse(records: Iterable<OptimisticRecord>) {
        addOptimisticUpdate(records, checkInsert = false)
    }

    /**
     * With `checkInsert`, every record is validated before any is stored, so a failing check
     * leaves the cache unchanged. The `records` iterable is walked more than once.
     */
    private fun addOptimisticUpdate(records: Iterable<OptimisticRecord>, checkInsert: Boolean) {
        if (checkInsert) {
            for (record in records) {
                checkOptimisticInsert(record.record)
            }
        }

        assertUIDispatcher()
        for (record in records) {
            cache.putOptimisticRecord(record)
        }
        subscriptions.fire(records.map { it.record }, UpdateKind.OPTIMISTIC)
    }

    private fun checkOptimisticInsert(record: ARecord) {
        // Allowed only for ids already in the cache or for temporary records.
        check(record.id in cache.recordIds || record.isTemporary()) {
            "trying to optimistically insert non-temporary record $record"
        }
    }

    override fun toString(): String = "$arenaId: loadFullyMode = ${loadFullyMode.value}, cache: $cache"
    fun hasOptimisticUpdates(): Boolean = cache.hasOptimisticUpdates()

    /**
     * Clears persisted data first, then the in-memory records; the etag and state are not reset
     * here.
     */
    suspend fun clear() {
        cache.persistence?.clear()
        cache.records.clear()
    }

    override fun snapshot(): ArenaDebugInfo {
        val isLoadedFully = loadedFully.value
        // Only the first record's class name is reported, or "<empty>" when there are none.
        val record = records<ARecord>(withArchived = true).firstOrNull()
        return ArenaDebugInfo(arenaId, size, trace, isLoadedFully, record?.let { it::class.simpleName } ?: "<empty>", status.devToolsStatus())
    }
}

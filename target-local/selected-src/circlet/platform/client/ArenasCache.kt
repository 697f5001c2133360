package circlet.platform.client

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.FluxId
import circlet.platform.api.UserTiming
import circlet.platform.api.isTombstoneArena
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.impl.refService
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.ArenaRestore
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaImpl
import circlet.platform.client.arenas.PreloadedArena
import circlet.platform.client.arenas.PreloadedArenasCache
import circlet.platform.client.arenas.reconnect
import circlet.platform.client.arenas.tooManyArenas
import circlet.platform.client.circlet.platform.client.arenas.ArenasGraph
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.ArenasStatusProvider
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.circlet.platform.client.arenas.TombstoneArena

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.json.asArray
import runtime.json.map
import runtime.ui
import runtime.json.asValue
import runtime.json.stringValue
import libraries.coroutines.extra.launch

import runtime.assertUIDispatcher
import runtime.async.atomicBoolean
import runtime.persistence.PersistenceKey
import runtime.persistence.arenaPersistence

class ArenasCache(
    private val lifetime: Lifetime,
    internal val client: KCircletClient,
    private val registry: ExtendableSerializationRegistry,
    arenaRestore: ArenaRestore,
    private val arenaService: ArenasService,
    private val metrics: ArenaMetrics?,
    private val config: ClientArenaConfig
) {
    private val preloadCache = PreloadedArenasCache(lifetime, arenaRestore, client)
    internal val arenaCache = mutableMapOf<String, BaseClientArena>()
    private val arenaGraphRefChecked = mutableMapOf<String, Boolean>()
    private val arenaCacheMutex = Mutex()
    private val tooManyArenasReported = atomicBoolean(false)

    val all: Collection<BaseClientArena> get() = arenaCache.values
    val size: Int get() = arenaCache.size

    private val statusProvider = ArenasStatusProvider(this)
    val graph = ArenasGraph(statusProvider, lifetime, metrics)

    init {
        val arenaUpdate = FluxId<Array<String>>("arenaUpdate")
        var firstConnection = true
        // The function runs on every (re)connection and returns the flux to subscribe to.
        durableFlux(lifetime, client, { reconnectLifetime: LifetimeSource ->
            // the first connection has nothing to reconnect yet
            if (firstConnection) {
                firstConnection = false
            } else {
                reconnectExistingArenas(reconnectLifetime)
            }
            // the server pushes the ids of changed arenas to this flux
            channel(arenaUpdate, client.api, reconnectLifetime) { json -> json.asArray().map { it.asValue().stringValue() }.toTypedArray() }
        }) { arenaIds: Array<String> ->
            arenaIds.forEach { arenaId ->
                val arena = arenaCache[arenaId] ?: return@forEach log.error { "received updated ping for not existing arena $arenaId" }
                (arena as ClientArenaImpl).scheduleUpdateOnServerPush()
            }
        }
    }

    operator fun get(arenaId: String): BaseClientArena? = arenaCache[arenaId]
    fun getValue(arenaId: String): BaseClientArena = checkNotNull(arenaCache[arenaId]) { "Arena is not found in cache, arenaId = $arenaId" }

    suspend fun lookupArena(
        arenaId: String,
        loadFully: Boolean = false,
        trace: String = ""
    ): ClientArena {
        assertUIDispatcher()

        // A cached arena is returned at once, first being upgraded to a full load if the caller
        // asks for one and it is not yet fully loaded.
        arenaCacheMutex.withLock {
            val arena = arenaCache[arenaId]

            if (arena is ClientArenaImpl && loadFully && !arena.loadedFully.value) {
                checkFullLoadAllowance(arenaId, arena.arenaSchema)
                arena.makeLoadFully()
            }
            if (arena != null) return arena
        }

        // The full-load check runs before anything is created, so a disallowed full load throws
        // without leaving a partly built arena in the cache.
        if (loadFully) {
            val arenaSchema = registry.arenasRegistry.arena(arenaId)
            checkFullLoadAllowance(arenaId, arenaSchema)
        }

        val marker = UserTiming.start("ArenaManager:lookup:$arenaId" + if (trace.isNotEmpty()) "_$trace" else "")
        val persistanceOn = client.persistenceConfiguration.enabled(PersistenceKey.AllArenas)
                || client.persistenceConfiguration.enabled { key -> key is PersistenceKey.Arena && key.arenaId == arenaId }

        if (persistanceOn) {
            // Preloading runs outside the mutex, because walking the references suspends on
            // preloadCache.
            ensurePreloaded(arenaId)
        }

        val createdArenas = mutableListOf<BaseClientArena>()

        arenaCacheMutex.withLock {
            val arena = if (persistanceOn) {
                preloadCache[arenaId]
            } else null

            val toRun = if (arena != null) {
                // With restored data, every arena this one references is created in the same step,
                // after the reference graph is checked against arenaGraphRefChecked.
                val refGraph = ReferencedArenas(arena, arenaCache)
                refGraph.checkRefConsistency(arenaGraphRefChecked)

                refGraph.referencedArenas.map { it.arenaId }
            } else {
                // Without restored data there is no reference graph to check, so the arena is
                // marked as checked and only it is created.
                arenaGraphRefChecked[arenaId] = true
                listOf(arenaId)
            }

            for (alsoRunArenaId in toRun) {
                if (!arenaCache.containsKey(alsoRunArenaId)) {
                    var persistence: ArenaPersistence? = null
                    var restoredData: ArenaRestoredData? = null
                    var currExceptArchived: Boolean? = null

                    if (persistanceOn) {
                        val restoreResult = preloadCache.getData(alsoRunArenaId)
                        // Every arena reached here under persistence must already have been marked
                        // by the reference check; an unmarked one is a broken precondition and
                        // fails.
                        val refsChecked = arenaGraphRefChecked[alsoRunArenaId] ?: error("Arena graph for $alsoRunArenaId is not checked")

                        currExceptArchived = config.exceptArchived(alsoRunArenaId)
                        val prevExceptArchived = restoreResult?.data?.exceptArchived

                        persistence = restoreResult?.persistence ?: ArenaPersistence(alsoRunArenaId, client.persistence.arenaPersistence(alsoRunArenaId))

                        // Cached offline data is reused only when the reference graph was checked
                        // and the exceptArchived setting matches the one it was saved with;
                        // otherwise the stored persistence is cleared and the arena starts without
                        // restored data.
                        restoredData = if (refsChecked && currExceptArchived == prevExceptArchived) {
                            restoreResult?.data
                        } else {
                            // must reset persistance to offline data, that may be invalid
                            if (log.isInfoEnabled && currExceptArchived != prevExceptArchived) {
                                log.info { "[LOAD_FULLY] Clear persistence for ${arenaId}, exceptArchived is changed: $prevExceptArchived => $currExceptArchived" }
                            }
                            restoreResult?.persistence?.clear()
                            null
                        }
                    }

                    val schema = registry.arenasRegistry.arena(alsoRunArenaId)

                    val runningArena = if (isTombstoneArena(alsoRunArenaId)) {
                        TombstoneArena(alsoRunArenaId, schema, persistence, restoredData, lifetime, trace)
                    } else {
                        ClientArenaImpl(
                            lifetime,
                            alsoRunArenaId,
                            schema,
                            client,
                            registry,
                            metrics,
                            arenaService,
                            graph,
                            statusProvider,
                            config,
                            loadFullyInitially = if (alsoRunArenaId == arenaId) loadFully else false,
                            persistence,
                            restoredData,
                            trace,
                            currExceptArchived
                        )
                    }

                    arenaCache[alsoRunArenaId] = runningArena
                    createdArenas.add(runningArena)
                    if (persistanceOn) {
                        // Preloaded data is dropped once the arena is created from it, so the
                        // cache does not keep a second copy.
                        preloadCache.clearData(alsoRunArenaId)
                    }
                }
            }

            // Arenas are connected only after the whole referenced group is created and stored in
            // arenaCache, so a connecting arena can resolve references to its siblings in the
            // cache.
            val clientArenaImp = createdArenas.filterIsInstance<ClientArenaImpl>()
            clientArenaImp.forEach {
                // connect to real arenas only after all objects are created
                it.connect()
            }

            // compareAndSet makes the metric fire only once for the life of this cache, even if
            // the count stays above the limit.
            if (arenaCache.size > TOO_MANY_ARENAS && tooManyArenasReported.compareAndSet(false, true)) {
                metrics?.report { it.tooManyArenas(arenaCache.size) }
            }

            UserTiming.end(marker)
        }

        // A concurrent caller may have created the arena between the two locked sections, so the
        // cache is read again and the full-load request is applied here too.
        val arena = arenaCache[arenaId]
        if (arena != null) {
            if (arena is ClientArenaImpl && loadFully) {
                arena.makeLoadFully()
            }
            return arena
        }
        error("lookupArena failed to load arena $arenaId")
    }

    /**
     * Checks shouldLoadFully requirement and either completes without actions or throws an exception
     */
    private fun checkFullLoadAllowance(arenaId: String, arena: Arena<*>?) {
        // With no schema, the arena's default full-load mode decides.
        val fullLoadMode = arena?.fullLoadMode ?: ArenaFullLoadMode.default()

        if (fullLoadMode == ArenaFullLoadMode.DISALLOWED) {
            error("Arena full load is disallowed: ArenaId=$arenaId")
        }
    }

    suspend fun ensureArenaConnected(arenaId: String) {
        // If the arena is not cached it is looked up first; a non-ClientArenaImpl arena, such as a
        // tombstone, makes the cast throw.
        val arena = (arenaCache[arenaId] ?: lookupArena(arenaId, false, "ensureArenaConnected")) as ClientArenaImpl
        val etag = arena.etag.print()
        val loadFully = arena.loadedFully.value

        with(client.api.refService()) {
            // An empty server answer becomes a NoServerResponse failure for this arena, so
            // onConnectionResponse always receives a response.
            val connResponse = connectArenas(listOf(LoadArenaRequest(arenaId, etag, loadFully))).firstOrNull()
                ?: ClientFailureReason.NoServerResponse("connect").toResp(arenaId)

            arena.onConnectionResponse(etag, loadFully, connResponse)
        }
    }

    internal suspend fun reconnectExistingArenas(reconnectLifetime: Lifetime) {
        val existingArenas = arenaCache.values.asSequence().filterIsInstance<ClientArenaImpl>().filter { !it.lifetime.isTerminated }.associateBy { it.arenaId }
        // Requests are sorted by priority so that higher-priority arenas land in the earlier
        // chunks, which reconnect first.
        val existingArenasRequests = existingArenas.values.sortedBy { it.priority }.map { LoadArenaRequest(it.arenaId, it.etag.print(), it.loadedFully.value) }
        var chunks = 0
        coroutineScope {
            existingArenasRequests.chunked(ARENA_CONNECT_CHUNK_THRESHOLD).forEachIndexed { i, arenas ->
                reconnectLifetime.launch(ui) {
                    val connectArenas: suspend () -> Unit = {
                        chunks = i+1
                        connectArenaChunk(reconnectLifetime, arenas, existingArenas)
                    }
                    // The first IMMEDIATE_RECONNECTS chunks connect at once; each later chunk i
                    // waits (i+1)*ONE_CHUNK_RECONNECT_DELAY, which spreads the load. For example,
                    // with a delay of 100, chunk 5 waits 600.
                    if (i < IMMEDIATE_RECONNECTS) {
                        connectArenas()
                    }
                    else {
                        delay((i+1)*ONE_CHUNK_RECONNECT_DELAY.toLong())
                        connectArenas()
                    }
                }
            }
        }
        // chunks holds the highest chunk index started plus one; delayed chunks still waiting are
        // not counted.
        metrics?.report { it.reconnect(existingArenasRequests.size, existingArenas.size, arenaCache.size, chunks) }
    }

    // for any arena, loaded form persistance find all missing references
    private suspend fun ensurePreloaded(arenaId: String) {
        // A null compute result means no preloaded data exists, so there is nothing to walk.
        val arenaData = preloadCache.compute(arenaId) ?: return
        val found = mutableSetOf(arenaData)

        val toTest = ArrayDeque<PreloadedArena>()
        toTest.add(arenaData)
        while (toTest.isNotEmpty()) {
            // This is a breadth-first walk, and the found set keeps each arena from being queued
            // twice, so reference cycles still end.
            val curArena = toTest.removeAt(0)
            val refs = curArena.validateReferences(preloadCache)
            refs.forEach {
                if (found.add(it)) {
                    toTest += it
                }
            }
        }

        // Arenas are marked as checked only after the whole reachable graph has been validated.
        found.forEach { it.referencedArenasChecked() }
    }

    /**
     * Connects again the arenas of [requests] that still should be; each gets its answer.
     */
    private suspend fun connectArenaChunk(reconnectLifetime: Lifetime, requests: List<LoadArenaRequest>, existingArenas: Map<String, ClientArenaImpl>) {
        val toConnect = requests.filter { existingArenas[it.arenaId]?.shouldReconnect() == true }
        if (toConnect.isEmpty() || reconnectLifetime.isTerminated) return
        val responses = client.api.refService().connectArenas(toConnect).associateBy { it.arenaId }
        toConnect.forEach { request ->
            val response = responses[request.arenaId] ?: ClientFailureReason.NoServerResponse("connect").toResp(request.arenaId)
            existingArenas.getValue(request.arenaId).onConnectionResponse(request.etag, request.loadFully, response)
        }
    }

    companion object {
        const val TOO_MANY_ARENAS = 200

        /**
         * On reconnect, this many chunks of arenas connect at once; each later chunk waits
         * [ONE_CHUNK_RECONNECT_DELAY] ms more.
         */
        const val IMMEDIATE_RECONNECTS = 2
        const val ONE_CHUNK_RECONNECT_DELAY = 1000
    }
}

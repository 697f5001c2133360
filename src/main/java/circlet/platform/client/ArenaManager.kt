/*
 * ArenaManager links callers holding Refs to the client's arena cache. Batch resolution goes one
 * of two ways: a fresh Resolver fetches the missing records and then adds them to their arenas
 * with change events, or, when the coroutine context sets fullResolve, the shared full resolver
 * does the work. Bulk resolve, reload and inlined-record failures are logged as warnings during
 * shutdown and as errors otherwise, not rethrown; cancellation and interruption still propagate.
 * The top-level helpers build read-only Properties and observable maps over arena records by
 * filtering an arena's update streams by record id, and each Property emits its current value on
 * subscription.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.CallContextImpl
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.ArenaRestore
import circlet.platform.client.arenas.Resolver
import circlet.platform.client.arenas.addRecordsAndFireEvents
import circlet.platform.client.arenas.filterToResolve
import circlet.platform.client.circlet.platform.client.arenas.ArenasGraphData
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.circlet.platform.client.arenas.ResolveRefsService
import circlet.platform.client.circlet.platform.client.arenas.defaultResolver
import circlet.platform.client.circlet.platform.client.arenas.fullResolve
import circlet.platform.client.circlet.platform.client.arenas.fullResolver
import circlet.platform.client.circlet.platform.client.arenas.tombstoneRecord
import circlet.platform.metrics.Telemetry
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.klogging.isShutdownInProgress
import runtime.ui
import circlet.platform.api.isTemporary
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.distinctUntilChanged
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.skip

class ArenaManager(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val registry: ExtendableSerializationRegistry,
    arenaRestore: ArenaRestore,
    telemetry: Telemetry?
) : RefResolver, RefPropertyProvider by RefPropertyProviderImpl(client) {
    override fun getArenasRegistry(): ClientArenaRegistry = registry.arenasRegistry

    val config = ClientArenaConfig(client)

    /**
     * Null when no telemetry is given, so every use below goes through a safe call and then simply
     * does nothing.
     */
    internal val metrics: ArenaMetrics? = telemetry?.let { ArenaMetrics(lifetime, it) }

    private val arenaService = ArenasService(lifetime, client, metrics)

    /**
     * Built after arenaService and metrics because it receives both; Kotlin runs property
     * initializers in textual order.
     */
    internal val arenaCache = ArenasCache(lifetime, client, registry, arenaRestore, arenaService, metrics, config)

    init {
        // Reports arena metrics once, shortly after startup
        lifetime.launch(ui) {
            delay(5000)
            metrics?.report { arenaCache.all.count() }
        }
    }

    /**
     * The flag is read from the caller's coroutine context, so one call site can take either path;
     * the full path drops the trace.
     */
    override suspend fun <T : ARecord> resolveRefsOrFetch(refs: List<Ref<T>>, acceptUnresolved: Boolean, trace: String) {
        if (coroutineContext.fullResolve) {
            resolveRefsFully(refs, acceptUnresolved)
        } else {
            resolveRefs(refs, acceptUnresolved, trace)
        }
    }

    private suspend fun resolveRefs(
        refs: List<Ref<ARecord>>,
        acceptUnresolved: Boolean,
        trace: String
    ) {
        try {
            // An empty list returns before any Resolver is created, so no events fire.
            if (refs.isNotEmpty()) {
                val resolver = createResolver()
                resolver.resolve(refs, acceptUnresolved, trace)
                // Records reach their arenas only after the whole resolve succeeded; if resolve
                // throws, nothing from this batch is added.
                resolver.resolved.addRecordsAndFireEvents()
            }
        } catch (th: Throwable) {
            // Rethrowing these keeps coroutine cancellation and thread interruption from being
            // swallowed and logged as resolve errors.
            if (th is InterruptedException || th is CancellationException) throw th
            if (isShutdownInProgress()) {
                log.warn(th) { resolveRefsMessage(trace, refs) }
            } else {
                log.error(th) { resolveRefsMessage(trace, refs) }
            }
        }
    }

    private suspend fun resolveRefsFully(
        refs: List<Ref<ARecord>>,
        acceptUnresolved: Boolean
    ) {
        try {
            // Only refs the cache reports as still needing resolution are passed on; if none
            // remain, the full resolver is not called.
            val resolveRefs = arenaCache.filterToResolve(refs)
            if (resolveRefs.isNotEmpty()) {
                fullResolver.resolve(resolveRefs, acceptUnresolved)
            }
        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) throw th
            if (isShutdownInProgress()) {
                log.warn(th) { resolveRefsFullyMessage(refs) }
            } else {
                log.error(th) { resolveRefsFullyMessage(refs) }
            }
        }
    }

    /**
     * Puts the records that came inside an answer ([CallContextImpl.inlinedRecords]) into their
     * arenas as the server's current versions, so refs to them resolve to these and are not fetched.
     * As in [resolveRefs], a failure is only logged: the answer itself stands.
     */
    internal suspend fun addInlinedRecords(context: CallContext) {
        try {
            (context as? CallContextImpl)?.inlinedRecords?.groupBy { it.arenaId }?.forEach { (arenaId, records) ->
                val arena = arenaCache.lookupArena(arenaId, trace = "inlined") as BaseClientArena
                // Each record is stamped with the arena's current etag; a cast failure on the
                // arena is caught below and only logged.
                arena.addResolvedRecordsAndNotify(records.map { ResolvedRecord(it, arena.etag, null, null) })
            }
        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) throw th
            // Unlike the other paths, this failure is logged as an error even during shutdown.
            log.error(th) { "failed to add the records inlined in an answer" }
        }
    }

    /**
     * Unlike resolveRefs, this fetches from the server whether or not the records are cached, does
     * not skip an empty collection, and tags the events as CHANGES_ON_SERVER.
     */
    internal suspend fun reload(refs: Collection<Ref<ARecord>>) {
        try {
            val resolver = createResolver()
            resolver.resolveRecordsFromServer(refs)
            resolver.resolved.addRecordsAndFireEvents(UpdateKind.CHANGES_ON_SERVER)
        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) throw th
            if (isShutdownInProgress()) {
                log.warn(th) { reloadMessage(refs) }
            } else {
                log.error(th) { reloadMessage(refs) }
            }
        }
    }

    /**
     * Declared after arenaCache, which both resolvers read during construction; moving these above
     * it would hand them an uninitialized value.
     */
    private val defaultResolver = defaultResolver(lifetime, client, arenaCache, metrics, config)
    internal val fullResolver = fullResolver(lifetime, client, arenaCache, metrics, config)

    /**
     * Each call gets a new Resolver whose resolved map collects one batch, while the cache and
     * defaultResolver are shared.
     */
    internal fun createResolver(selectors: Collection<String>? = null): Resolver {
        return Resolver(arenaCache, defaultResolver, selectors)
    }

    override fun <T : ARecord> optResolveRef(ref: Ref<T>, trace: String?): OptionalRecord<T> {
        // Synchronous and cache-only: it never fetches, so a ref whose arena was never loaded
        // yields a failed result.
        val arena = arenaCache[ref.arenaId]
        if (arena == null) {
            // A Throwable created here only to give the warning a stack trace that shows the
            // caller.
            val th = Throwable()
            log.warn(th) {
                val t = trace ?: ""
                "$t:optResolveRef for $ref called when its corresponding arena isn't in cache yet. The possible cause that $ref is an extension reference or constructed manually. Try to avoid synchronous resolve-like calls for extension references or manually created references"
            }
            return OptionalRecord.failed(ref, ClientFailureReason.ArenaNotFoundInCache(ref.arenaId))
        }
        return arena.lookupOptionalRef(ref)
    }

    override suspend fun <T : ARecord> optResolveRefOrFetch(ref: Ref<T>, acceptUnresolved: Boolean, trace: String?): OptionalRecord<T> {
        val traceSuffix = (trace ?: "") + ":optResolveRefOrFetch($acceptUnresolved)"
        // This suspending lookup may load the arena, so the later optResolveRef finds it in the
        // cache.
        @Suppress("UNCHECKED_CAST") val arena = arenaCache.lookupArena(ref.arenaId, trace = traceSuffix) as BaseClientArena
        val toResolve = arena.filterRefsForResolve(listOf(ref))
        // No refs left to resolve means the record is already usable, so the cached lookup answers
        // without a fetch.
        if (toResolve.isEmpty()) return optResolveRef(ref)

        try {
            // Both branches yield the resolved records; the one whose selector matches the
            // requested ref is picked, and if none matches, !! throws and the catch below turns
            // that into a failed result.
            val record = ApiTracker.withResolveStats("Ref resolve", ref.selector()) {
                if (coroutineContext.fullResolve) {
                    fullResolver.resolve(toResolve, acceptUnresolved)
                } else {
                    with(createResolver()) {
                        resolveRecordsFromServer(toResolve, acceptUnresolved)
                        resolved.addRecordsAndFireEvents()
                        resolved.values.flatten()
                    }
                }
            }.first.firstOrNull { it.selector == ref.selector() }!!
            @Suppress("UNCHECKED_CAST")
            return record.map { it.record as T }
        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) throw th
            log.error(th, "[optResolveRefOrFetch] failed to resolve $ref: ${th.message}")
            val error = ClientFailureReason.Exception(th.message)
            // Without acceptUnresolved, a tombstone is stored in the arena, so later synchronous
            // lookups see it, and it is returned with the failure; otherwise the arena is left
            // untouched and no record is returned.
            if (!acceptUnresolved) {
                val unresolved = tombstoneRecord(client, arenaCache, ref, null)
                arenaCache.getValue(ref.arenaId).addResolvedRecordsAndNotify(listOf(unresolved))
                @Suppress("UNCHECKED_CAST")
                return OptionalRecord.failed(ref, error, unresolved.record as T)
            } else {
                return OptionalRecord.failed(ref, error, null)
            }
        }
    }

    /**
     * Relies on the arena already being cached; it does not load it as lookupArena does.
     */
    internal fun lookupArenaUnsafe(arenaId: String): BaseClientArena = arenaCache.getValue(arenaId)

    /**
     * Resolve or fetch and return arena by id.
     */
    suspend fun lookupArena(arenaId: String, loadFully: Boolean = false, trace: String = ""): ClientArena = arenaCache.lookupArena(arenaId, loadFully, trace)

    suspend fun ensureArenaConnected(arenaId: String) = arenaCache.ensureArenaConnected(arenaId)

    /**
     * Debug views for dev tools: a snapshot per cached arena and a dump of the arena graph.
     */
    fun devToolsSnapshot(): List<ArenaDebugInfo> {
        return arenaCache.all.map { it.snapshot() }
    }

    fun devToolsArenaGraph(): ArenasGraphData {
        return arenaCache.graph.dump()
    }
}

internal val log: KLogger = KLoggers.logger("ArenaManager")

const val ARENA_CONNECT_CHUNK_THRESHOLD = 100
const val ARENA_REFS_CHUNK_THRESHOLD = 100
const val ARENA_PARALLEL_RESOLVE = 2

/**
 * The ref's resolver must also implement RefPropertyProvider, as ArenaManager does through
 * delegation, or the cast throws; resolve() is synchronous, so the record must already be
 * available.
 */
fun <T : ARecord> Ref<T>.property(): Property<T> {
    val realRes = resolver ?: noResolverError()
    val res = realRes as RefPropertyProvider
    val r = resolve()
    return res.property(r)
}

/**
 * Same as property(), but suspends to fetch the record first when it is not yet resolved.
 */
suspend fun <T : ARecord> Ref<T>.propertyFetch(): Property<T> {
    val realRes = resolver ?: noResolverError()
    val res = realRes as RefPropertyProvider
    val r = resolveOrFetch()
    return res.property(r)
}

fun <T : ARecord> Ref<T>.noResolverError(): Nothing {
    error("Impossible to resolve Ref<${selector()}> because RefResolver doesn't exist")
}

/**
 * Creates unmodifiable Property which will track changes of current record and notify about it
 * @throws IllegalStateException - if record is temporary
 * */
fun <T : ARecord> T.property(client: KCircletClient): Property<T> {
    if (this.isTemporary()) error("can't create property from temporary record ${this}")

    // The arena must already be cached; the property reads from it and from a Ref rebuilt from
    // this record's id.
    val arena = client.arena.lookupArenaUnsafe(arenaId)
    val ref = Ref<T>(id, arenaId, client.arena)
    return object : Property<T> {
        // changes is this property with its first emission dropped; forEach ends each subscription
        // by emitting the current value.
        override val changes: Source<T> = skip(1)
        override val value: T
            get() = ref.resolve()

        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            // Only updates whose id equals this record's id reach the sink, cast unchecked to T.
            arena.updates
                .filter { it.id == this@property.id }
                .forEach(lifetime) { sink(it as T) }

            // send self value
            if (!lifetime.isTerminated) {
                sink(value)
            }
        }
    }
}

/**
 * Creates unmodifiable Property which will track changes of current record and notify about it
 * */
fun <T : ARecord> Ref<T>.nullableProperty(client: KCircletClient): Property<T?> {
    val arena = client.arena.lookupArenaUnsafe(arenaId)
    return nullableProperty(arena as ClientArena)
}

fun <T : ARecord> Ref<T>.nullableProperty(arena: ClientArena): Property<T?> {
    return object : Property<T?> {
        override val changes: Source<T?> = skip(1)
        override val value: T?
            get() = resolveOrNull()

        override fun forEach(lifetime: Lifetime, sink: (T?) -> Unit) {
            // Unlike property(), consecutive equal updates are dropped, and value is null when the
            // ref does not resolve.
            arena.updates
                .filter { it.id == this@nullableProperty.id }
                .distinctUntilChanged { it }
                .forEach(lifetime) { sink(it as T?) }

            // send self value
            if (!lifetime.isTerminated) {
                sink(value)
            }
        }
    }
}

/**
 * Creates unmodifiable Property which will track changes of current record and notify about it
 * */
suspend fun <T : ARecord> Ref<T>.nullablePropertyFetch(client: KCircletClient): Property<T?> {
    // Fetching first puts the arena in the cache, which lookupArenaUnsafe on the next line
    // requires.
    resolveOrFetchOrNull()
    val arena = client.arena.lookupArenaUnsafe(arenaId)
    return nullableProperty(arena as ClientArena)
}

/**
 * Archived records are dropped unless withArchived is true; the List variant below applies the
 * same rule.
 */
fun <T : ARecord> ClientArena.records(withArchived: Boolean = false): Sequence<T> {
    return allRecords<T>()
        .let { if (withArchived) it else it.filterNot { record -> record.archived } }
}

fun <T : ARecord> ClientArena.recordsList(withArchived: Boolean = false): List<T> {
    return allRecordsList<T>()
        .let { if (withArchived) it else it.filterNot { record -> record.archived } }
}

fun <T : ARecord> ClientArena.recordsLive(lifetime: Lifetime, withArchived: Boolean = false): Property<List<T>> {
    // Starts from the current records and rebuilds the entire list on every batch of updated
    // records, not only the changed ones.
    val ret = mutableProperty(records<T>(withArchived).toList())
    batchedUpdatedRecords.forEach(lifetime) { ret.value = records<T>(withArchived).toList() }
    return ret
}

inline fun <reified T : ARecord> ClientArena.batchRecordsView(
    lifetime: Lifetime,
    comparator: Comparator<T>? = null,
    withArchived: Boolean = false
): ObservableMutableMap<String, T> {
    return batchRecordsView(lifetime, records<T>(withArchived), batchUpdates, comparator)
}

inline fun <reified T : ARecord> batchRecordsView(
    lifetime: Lifetime,
    records: Sequence<T>,
    batchUpdates: Source<BatchArenaUpdate>,
    comparator: Comparator<T>?
): ObservableMutableMap<String, T> {
    // If two records share an id, associateBy keeps the last one.
    val result = records.associateBy { it -> it.id }

    return ObservableMutableMap
        .create(result)
        .apply {
            batchPutArenaUpdates(lifetime, batchUpdates, comparator)
        }
}

inline fun <reified T : ARecord> ObservableMutableMap<String, T>.batchPutArenaUpdates(
    lifetime: Lifetime,
    batchUpdates: Source<BatchArenaUpdate>,
    comparator: Comparator<T>?
) {
    // Removed or archived records are never taken out here; the map grows or overwrites by id, and
    // a confirmed record replaces the entry stored under its temporary id (as the arena's cache does).
    batchUpdates.forEach(lifetime) { update ->
        bulk {
            // only records of the requested type go into the map, optionally ordered by the comparator
            update.updated
                .filterIsInstance<T>()
                .let { if (comparator != null) it.sortedWith(comparator) else it }
                .forEach {
                    if (!it.isTemporary()) it.temporaryId?.let { tmp -> remove(tmp) }
                    put(it.id, it)
                }
        }
    }
}

/**
 * Only the first three refs are listed, so a failed batch of, say, 500 refs still produces a short
 * log line with the full count.
 */
private fun resolveRefsMessage(trace: String, refs: List<Ref<*>>): String =
    "[$trace] failed to resolve ${refs.size} refs, first 3 are: ${refs.take(3)}"

private fun resolveRefsFullyMessage(refs: List<Ref<*>>): String =
    "failed to fully resolve ${refs.size} refs, first 3 are: ${refs.take(3)}"

private fun reloadMessage(refs: Collection<Ref<*>>): String =
    "failed to reload ${refs.size} refs, first 3 are: ${refs.take(3)}"

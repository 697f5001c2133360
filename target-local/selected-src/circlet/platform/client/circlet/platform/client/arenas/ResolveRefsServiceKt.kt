package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaMetrics

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val log: KLogger = KLoggers.logger(ResolveRefsService::class)

fun defaultResolver(
    lifetime: Lifetime,
    client: KCircletClient,
    cache: ArenasCache,
    metrics: ArenaMetrics?,
    config: ClientArenaConfig
): ResolveRefsService = ResolveRefsServiceImpl(lifetime, metrics, DefaultResolveStrategy(lifetime, client, cache, config))

fun fullResolver(
    lifetime: Lifetime,
    client: KCircletClient,
    cache: ArenasCache,
    metrics: ArenaMetrics?,
    config: ClientArenaConfig
): ResolveRefsService = ResolveRefsServiceImpl(lifetime, metrics, FullResolveStrategy(lifetime, client, cache, config))

/**
 * Wraps a resolved record as a present value keyed by its own arena and record id.
 */
internal fun ResolvedRecord.optValue(): OptionalRecord<ResolvedRecord> =
    OptionalRecord.Value(
        record.arenaId,
        record.id,
        this
    )

/**
 * Builds a Failed result for a ref, using the server's reason keyed by selector; with no reported
 * reason it falls back to NoServerResponse.
 */
private fun Ref<*>.failed(allFailedReasons: Map<String, ArenasFailureReason>, tombstone: (ArenasFailureReason?) -> ResolvedRecord):
        OptionalRecord<ResolvedRecord> {
    val reason = allFailedReasons[selector()]
    return OptionalRecord.Failed(
        arenaId,
        id,
        tombstone(reason),
        reason ?: ClientFailureReason.NoServerResponse("resolve")
    )
}

/**
 * Runs f with FullResolveContextElement in the coroutine context, which makes fullResolve true for
 * code inside it.
 */
suspend fun <T> withFullResolve(f: suspend () -> T) = withContext(FullResolveContextElement()) {
    f()
}

val CoroutineContext.fullResolve: Boolean
    get() = this[FullResolveContextElement] != null

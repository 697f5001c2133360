package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaMetrics

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import libraries.coroutines.extra.Lifetime

import runtime.async.batchedWithTimeout
import runtime.reactive.SignalImpl
import runtime.ui

internal class ResolveRefsServiceImpl(
    lifetime: Lifetime,
    private val metrics: ArenaMetrics?,
    strategy: ResolveStrategy
) : ResolveRefsService {
    private val signal = SignalImpl<ResolveRefsRequest>()

    init {
        // Requests fired within a 10 ms window on the ui dispatcher are merged into one batch, so
        // concurrent resolves share fetches.
        signal.batchedWithTimeout(lifetime, 10, ui) { queries ->
            if (log.isTraceEnabled) {
                log.trace("batched ${queries.size} resolve ref queries, first=${queries.firstOrNull()?.refs?.firstOrNull()?.selector()}")
            }

            // Duplicate refs across requests are fetched once; refs with id "__TS__" are never
            // sent to the server.
            val refsToQuery =
                queries
                    .flatMap(ResolveRefsRequest::refs)
                    .distinct()
                    .filter { it.id != "__TS__" }

            var chunks = 0
            val responses = try {
                // refs are fetched in chunks of 100, at most 2 chunks at a time
                ResolveRefsRequests(refsToQuery, 100).mapAsync(2) {
                    // Counted only for the metrics report below; it stays zero when there is
                    // nothing to fetch.
                    chunks++
                    strategy.resolve(it)
                }
            } catch (t: Throwable) {
                // Any fetch failure resumes every waiting request with the same exception and
                // aborts the batch; strategy.resume is then skipped.
                failContinuations(queries, refsToQuery, t)
            }

            if (refsToQuery.size > 100) {
                metrics?.report { "resolved ${refsToQuery.size} refs in $chunks chunks" }
            }

            strategy.resume(queries, responses)
        }
    }

    /**
     * Returns Nothing so the catch branch can stand in for the responses value; it rethrows after
     * resuming all continuations.
     */
    private fun failContinuations(queries: List<ResolveRefsRequest>, refs: Collection<Ref<*>>, t: Throwable): Nothing {
        metrics?.reportError(t) { "failed to resolve ${refs.size} refs" }
        queries.forEach {
            it.continuation.resumeWithException(t)
        }
        throw t
    }

    override suspend fun resolve(
        refs: List<Ref<ARecord>>,
        acceptUnresolved: Boolean
    ): List<OptionalRecord<ResolvedRecord>> =
        suspendCancellableCoroutine {
            // The caller suspends until the batch handler resumes this continuation with results
            // or an exception.
            signal.fire(ResolveRefsRequest(refs, it, acceptUnresolved))
        }
}

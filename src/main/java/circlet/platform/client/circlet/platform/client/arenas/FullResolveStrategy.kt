/*
 * Resolves refs in one server round trip that may also return records from arenas nobody asked
 * for, then completes the suspended requests. resolve sends the refs and sorts the returned
 * records into required ones (their arena was requested) and optional ones. It deserializes both
 * and passes the skipped arenas on in the response meta. resume later gets the requests with their
 * responses, and ensureAllResolved classifies every ref still missing. It hands some to
 * ResolveUtils as a fallback and builds failures, with tombstones, for the rest; results are added
 * to their arenas before each continuation resumes.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.selector
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.impl.refService
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.addRecordsAndFireEvents
import circlet.platform.client.arenas.etag
import circlet.platform.client.arenas.filterToResolve
import circlet.platform.client.deserializeInBackground
import circlet.platform.client.tryDeserializeInBackground
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject

internal class FullResolveStrategy(val lifetime: Lifetime, val client: KCircletClient, val cache: ArenasCache, val config: ClientArenaConfig) : ResolveStrategy {
    /**
     * Carries the arenas the server was told to skip, so that ensureAllResolved can mark missing
     * refs into them as Skipped rather than Unresolved.
     */
    private data class FRResponseMeta(val skippedArenas: Set<String>? = null) : ResolveRefsResponseMeta

    override suspend fun resolve(refs: List<Ref<*>>): ResolveRefsResponse {
        // May be null, in which case the response gets no meta and no ref is later marked Skipped.
        val skippedArenas = config.skippedArenasInFullResolve(cache.all)
        val refSvc = client.api.refService()
        val response = refSvc.resolveRecords(refs.map { ResolveRefRequest(it, true) }, skippedArenas)
        val requestedArenas = refs.mapTo(mutableSetOf()) { it.arenaId }

        val requiredResponse = arrayListOf<Pair<JsonObject, Etag>>()
        val optionalResponse = arrayListOf<Pair<JsonObject, Etag>>()

        for (resp in response) {
            if (resp.records.isNotEmpty()) {
                // Any response carrying records must name a non-empty arena etag, since that etag
                // is stamped on each of its records.
                require(resp.arenaEtag != ArenaEtag.empty)
                val responseEtag = resp.arenaEtag.currentEtag.etag()
                // Example: refs in arenas A and B are requested and a response for arena C holds
                // records; C's records go to the optional list.
                val dest = if (requestedArenas.contains(resp.arenaEtag.arenaId)) requiredResponse else optionalResponse
                dest.addAll(resp.records.map { it to responseEtag })
            }
        }

        // Required records use deserializeInBackground and records from arenas not asked for use
        // tryDeserializeInBackground; the results are concatenated, required first.
        val records =
            deserializeInBackground(lifetime, client.arena, requiredResponse, client.registry).records +
            tryDeserializeInBackground(lifetime, client.arena, optionalResponse, client.registry).records

        val meta = skippedArenas?.let { FRResponseMeta(it.toSet()) }
        // Failures from every arena response are flattened into one list, which ensureAllResolved
        // keys by selector.
        return ResolveRefsResponse(records, meta, response.mapNotNull { it.failed }.flatten())
    }

    private fun List<circlet.platform.api.services.ResolveRefsResponse>.withTestConfig() : List<circlet.platform.api.services.ResolveRefsResponse> =
        config.testOnlyCustomizeJsonResponse?.let { customJson -> map { resp -> resp.copy(records = resp.records.map { r -> customJson(r)}) } } ?: this

    /**
     * needResolve sends a ref to the fallback, and generateTombstone asks for a tombstone. Only
     * statuses without needResolve reach the tombstone step, so in practice only FailedRequired
     * produces one.
     */
    private enum class UnresolvedStatus(val needResolve: Boolean, val generateTombstone: Boolean) {
        FailedOptional(false, false), FailedRequired(false, true), Skipped(true, true), Unresolved(true, true)
    }

    override suspend fun resume(
        requests: List<ResolveRefsRequest>,
        responses: List<ResolveRefsResponse>
    ) {
        // Must finish before arenas are updated, since the fallback inside it fills arenas itself
        // and the map it returns lacks those refs.
        val resolved = ensureAllResolved(requests, responses)

        // Groups results by arena id; each arena is looked up in the cache and cast to
        // BaseClientArena.
        resolved.entries.groupBy({ it.key.arenaId }, { it.value }).mapKeys {
            cache.lookupArena(it.key, false, "full_resolve") as BaseClientArena
        }.addRecordsAndFireEvents()

        for (req in requests) {
            // Each request gets back one entry per ref, in its own order. Refs the fallback
            // resolved are not in the result, so they are read from the arena cache it filled.
            req.continuation.resume(req.refs.map { ref ->
                resolved[ref] ?: cache.lookupArena(ref.arenaId, false, "full_resolve").let { arena ->
                    arena.lookupOptionalRef(ref).map { ResolvedRecord(it, arena.etag, null, null) }
                }
            })
        }
    }

    private suspend fun ensureAllResolved(
        requests: List<ResolveRefsRequest>,
        responses: List<ResolveRefsResponse>
    ): Map<Ref<*>, OptionalRecord<out ResolvedRecord>> {
        // Indexes returned records by a Ref rebuilt from each record's own id and arena id.
        val resolved = responses.flatMap { it.records }.associateBy { Ref<ARecord>(it.record.id, it.record.arenaId, null) }

        // Maps each failed selector to its reason; if a selector repeats, the last reason wins.
        val failed = responses.mapNotNull { it.failed }.flatten().associate { it.selector() to it.reason }

        val unresolved = mutableMapOf<Ref<*>, UnresolvedStatus>()

        for (req in requests) {
            // Only refs the server reported as failed get the request's failure status; other
            // missing refs stay Unresolved and go to the fallback.
            val defaultStatus = if (req.acceptUnresolved) UnresolvedStatus.FailedOptional else UnresolvedStatus.FailedRequired
            unresolved.putAll(req.refs.filter { !resolved.contains(it)}.associateWith {
                if (it.selector() in failed) defaultStatus else UnresolvedStatus.Unresolved
            })
        }
        // Nested refs are handled after request refs, so for a ref in both, this status replaces
        // the request's. For example, a failure the request would accept becomes FailedRequired.
        for (resp in responses) {
            val skipped = (resp.meta as? FRResponseMeta)?.skippedArenas
            unresolved.putAll(resp.records.mapNotNull { it.refs }.flatten().filter { !resolved.contains(it) }.associateWith {
                when {
                    it.selector() in failed -> UnresolvedStatus.FailedRequired
                    // Skipped is checked only when the ref did not fail, so a reported failure
                    // outranks a skipped arena.
                    skipped != null && it.arenaId in skipped -> UnresolvedStatus.Skipped
                    else -> UnresolvedStatus.Unresolved
                }
            })
        }

        // Only Skipped and Unresolved refs are candidates, and the cache's filterToResolve narrows
        // them further before the fallback.
        val resolveExcluded = cache.filterToResolve(unresolved
            .filterValues { it.needResolve }
            .keys)

        if (resolveExcluded.isNotEmpty()) {
            logFallback(resolveExcluded, unresolved)
            // The fallback runs with FullResolveContextElement removed from the coroutine context,
            // and its return value is ignored.
            withContext(coroutineContext.minusKey(FullResolveContextElement)) {
                ResolveUtils.ensureAllResolved(resolveExcluded) { }
            }
        }

        val res = mutableMapOf<Ref<*>, OptionalRecord<out ResolvedRecord>>()
        val tombstones = mutableListOf<ResolvedRecord>()
        res.putAll(resolved.mapValues { it.value.optValue() })
        // Refs that needed the fallback are left out here, as the fallback already added them to
        // their arenas. resume reads them from there.
        res.putAll(unresolved.filterValues { !it.needResolve }.mapValues {
            val refKey = it.key.selector()
            val r = failed[refKey]
            // Reached for FailedRequired, since FailedOptional has generateTombstone off. The
            // tombstone is also kept so its nested refs get tombstones below.
            val ts = if (it.value.generateTombstone) {
                tombstoneRecord(client, cache, it.key, r).also { tombstones += it }
            } else null
            OptionalRecord.Failed(it.key.arenaId, it.key.id, ts, r ?: ClientFailureReason.NoServerResponse("resolve"))
        })

        // Refs nested in tombstones that are neither in the result nor known to their arena get tombstones too, recursively
        fun generateNestedTS(refs: Set<Ref<*>>, reason: ClientFailureReason.NestedRefInTombstone) {
            // Each ref is put in res before recursing, so a cycle of refs between tombstones stops
            // at the containsKey check. An arena missing from the cache counts as not knowing the
            // ref.
            refs.filter { !res.containsKey(it) && cache.get(it.arenaId)?.lookupRef(it, false) == null }.forEach {
                val ts = tombstoneRecord(client, cache, it, null)
                res[it] = OptionalRecord.Failed(it, ts, reason)
                ts.refs?.let { nestedRefs -> generateNestedTS(nestedRefs, reason) }
            }
        }

        for (t in tombstones) {
            t.refs?.let { generateNestedTS(it, ClientFailureReason.NestedRefInTombstone(t.record.selector)) }
        }
        return res
    }

    private fun logFallback(refs: List<Ref<*>>, statuses: Map<Ref<*>, UnresolvedStatus>) {
        // Splits the fallback refs into Skipped ones and the rest, then logs, per arena id, how
        // many refs each group had.
        val (fs, fu) = refs.partition { statuses[it] == UnresolvedStatus.Skipped }
        if (log.isInfoEnabled) {
            log.info("Resolve fallback:\n\tskipped - ${fs.groupBy({ it.arenaId }, {it.id}).map { "${it.key}(${it.value.size})}" }}\n\tunresolved - ${fu.groupBy({ it.arenaId }, {it.id}).map { "${it.key}(${it.value.size})}" }}")
        }
    }
}

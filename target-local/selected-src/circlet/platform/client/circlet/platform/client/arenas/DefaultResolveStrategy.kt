package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.selector
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.ResolvedRecords
import circlet.platform.api.services.impl.refService
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.etag
import circlet.platform.client.deserializeInBackground
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import libraries.coroutines.extra.Lifetime
import runtime.json.getString

internal class DefaultResolveStrategy(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val cache: ArenasCache,
    val config: ClientArenaConfig,
) : ResolveStrategy {
    override suspend fun resolve(refs: List<Ref<*>>): ResolveRefsResponse {
        val service = client.api.refService()
        val response = service.resolveRecordsWithEtags(refs).withTestConfig()
        val etags = response.currentEtags.associateBy({ it.arenaId }, { it.currentEtag.etag() })
        val recordWithEtag = response.records.map {
            // getValue throws if the server returned a record whose arena has no entry in
            // currentEtags, failing the whole resolve call.
            it to etags.getValue(it.getString("arenaId")!!)
        }
        val deserialized = deserializeInBackground(lifetime, client.arena, recordWithEtag, client.registry)
        return ResolveRefsResponse(deserialized.records, failed = response.failed)
    }

    /**
     * Resumes each request's continuation with its resolved records, followed by
     * failed entries for the refs that could not be resolved.
     */
    override suspend fun resume(
        requests: List<ResolveRefsRequest>,
        responses: List<ResolveRefsResponse>
    ) {
        // Records and failures from all responses are merged by selector so each request can find
        // its refs regardless of which batch resolved them; a later response overwrites an earlier
        // one for the same selector.
        val allResolvedRecords = mutableMapOf<String, ResolvedRecord>()
        val allFailedRefs = mutableMapOf<String, ArenasFailureReason?>()
        responses.forEach { response ->
            response.records.forEach {
                allResolvedRecords[it.record.selector] = it
            }
            response.failed?.forEach {
                allFailedRefs[it.selector()] = it.reason
            }
        }

        requests.forEach { query ->
            try {
                val resolvedRecords = query.refs.mapNotNull { allResolvedRecords[it.selector()] }
                // A ref counts as unresolved when no response returned a record for its selector,
                // even if it is also absent from every failed list.
                val unresolvedRefs = query.refs.filter { allResolvedRecords[it.selector()] == null }
                val optionalRecords = if (query.acceptUnresolved) {
                    if (unresolvedRefs.isNotEmpty()) {
                        log.debug { "some refs are not found, first 3 are: ${unresolvedRefs.take(3)}" }
                    }
                    // Resolved records come first and unresolved ones after, so the result does
                    // not keep the order of query.refs.
                    resolvedRecords.map { it.optValue() } +
                            unresolvedRefs.map { ref ->
                                OptionalRecord.Failed(
                                    ref.arenaId,
                                    ref.id,
                                    null,
                                    allFailedRefs[ref.selector()] ?: ClientFailureReason.NoServerResponse("resolve")
                                )
                            }
                } else {
                    if (unresolvedRefs.isNotEmpty()) {
                        log.warn { "refService call failed to resolve some refs, first 3 are: ${unresolvedRefs.take(3)}" }
                    }
                    resolvedRecords.map { it.optValue() } +
                            unresolvedRefs.map { ref ->
                                val failure = allFailedRefs[ref.selector()]
                                OptionalRecord.Failed(
                                    ref.arenaId,
                                    ref.id,
                                    tombstoneRecord(client, cache, ref, failure),
                                    failure ?: ClientFailureReason.NoServerResponse("resolve")
                                )
                            }
                }
                query.continuation.resume(optionalRecords)
            } catch (e: Throwable) {
                query.continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Applies the test-only JSON customization to every raw record before etag lookup and
     * deserialization; without it the response is returned unchanged.
     */
    private fun ResolvedRecords.withTestConfig(): ResolvedRecords {
        val customize = config.testOnlyCustomizeJsonResponse
        return if (customize != null) {
            val records = records.map {
                customize.invoke(it)
            }
            copy(records = records)
        } else {
            this
        }
    }
}

package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.EtagUnknown

/**
 * The tombstone put in place of the record of [ref] that could not be had, made by the factory
 * registered for its arena.
 */
internal fun tombstoneRecord(client: KCircletClient, cache: ArenasCache, ref: Ref<*>, reason: ArenasFailureReason?): ResolvedRecord {
    val record = client.registry.arenasRegistry.tombstone(ref.arenaId, ref.id, CallContextImpl(client.registry, client.arena))
        ?: error("No tombstone is registered for the arena of ${ref.selector()}")
    return ResolvedRecord(record, cache[ref.arenaId]?.etag ?: EtagUnknown, null, null, isTombstone = true, failureReason = reason)
}

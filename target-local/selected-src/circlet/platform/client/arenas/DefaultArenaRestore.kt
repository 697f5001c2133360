package circlet.platform.client.arenas

import runtime.persistence.arenaPersistence
import circlet.platform.api.CallContextImpl
import circlet.platform.api.UserTiming
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.KCircletClient
import circlet.platform.client.deserializeInBackground

object DefaultArenaRestore : ArenaRestore {
    override suspend fun restore(arenaId: String, client: KCircletClient): ArenaRestoreResult? {
        val arenaPersistence = ArenaPersistence(arenaId, client.persistence.arenaPersistence(arenaId))
        val metrics = client.arena.metrics
        return try {
            val timing = UserTiming.start("$arenaId:preloadArena")

            val restored = arenaPersistence.restore()

            // persisted checksum check
            val checksum = restored.checksum
            // A stored checksum that differs from the record count means the cache is
            // inconsistent; a null checksum skips the check and the records are used as they are.
            if (checksum != null && checksum != restored.records.size) { // persisted checksum does not match -- invalid cache state
                val restoreMessage =
                    "checksum(meta) = $checksum, records.size = ${restored.records.size}, etag = ${restored.etag}, etag_fully = ${restored.etagFullyLoaded}${platformMeta()}"
                metrics?.report { invalidPersistenceState(arenaId, restoreMessage) }
                log.warn("Restoring $arenaId invalid persistence state ($restoreMessage)")
                // Cleared before returning null so the next restore starts from empty instead of
                // hitting the same broken copy.
                arenaPersistence.clear()	// dispose invalid persistence
                return null
            }

            val refTasks = deserializeInBackground(
                client.lifetime,
                client.arena,
                client.registry,
                restored.records,
                restored.serializer
            )
            // If two records share an id, the later one wins.
            val ref_records = refTasks.records.associateBy { it.record.id }
            val callContext = CallContextImpl(client.registry, client.arena, refTasks.refs)

            val result = ArenaRestoreResult(
                arenaPersistence,
                ArenaRestoredData(
                        ref_records,
                        restored.etag,
                        restored.etagFullyLoaded,
                        restored.exceptArchived
                ),
                callContext.refs
            )

            // Timing ends only on success; a failure throws past this line and the timing is never
            // closed.
            UserTiming.end(timing, ref_records.size.toString())

            result
        } catch (e: Throwable) {
            // Any failure, including deserialization, drops the persisted copy and returns null so
            // the caller proceeds as if nothing was cached.
            log.error(e, "Restoring arena failed ($arenaId), dropping the persisted copy.")
            arenaPersistence.clear()
            null
        }
    }
}

package circlet.platform.client

import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.etag
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.persistence.PersistedArenaMeta
import runtime.persistence.PersistentArenaStorage
import runtime.persistence.PersistentRecord

class ArenaPersistence(val arenaId: String, val persistence: PersistentArenaStorage) {

    /**
     * Arena etag and fully-loaded etag last read from or written to storage; null before either
     * happens.
     */
    private var latestPersistedEtags: Pair<Etag?, Etag?> = null to null

    suspend fun restore(): PersistedArena {
        val arenaState = persistence.getAll()
        val arenaMeta: PersistedArenaMeta = arenaState.arenaMeta
        val records = arenaState.records

        val arenaEtag = arenaMeta.etag.etag()
        val arenaEtagFullyLoaded = arenaMeta.etagFullyLoaded.etag()
        val checksum = arenaMeta.checksum

        val serializer = serializer(arenaEtag)
        latestPersistedEtags = arenaEtag to arenaEtagFullyLoaded
        return PersistedArena(arenaEtag, arenaEtagFullyLoaded, checksum, records as List<JsonObject>, serializer, arenaMeta.exceptArchived)
    }

    suspend fun persist(
        recordUpdates: Collection<ResolvedRecord>,
        etag: Etag,
        etagFull: Etag,
        checksum: Int,
        exceptArchived: Boolean?,
    ) {
        when {
            // Every record must belong to this arena. An empty collection passes, so only the meta
            // is written.
            recordUpdates.all { it.record.arenaId == arenaId } -> {
                val recordSerializer = serializer(etag)
                persistence.update(
                    recordUpdates.map {
                        PersistentRecord(
                            it.record.id,
                            it.etag.print(),
                            recordSerializer.serialize(it) as JsonElement,
                        )
                    },
                    PersistedArenaMeta(
                        etag = etag.print(),
                        etagFullyLoaded = etagFull.print(),
                        checksum = checksum,
                        exceptArchived = exceptArchived,
                    ),
                )
                // Set only after the storage update returns, so if it throws, isUpToDate keeps
                // comparing against the previous pair.
                latestPersistedEtags = etag to etagFull
            }
            else -> {
                val otherArenas = recordUpdates.map { it.record.arenaId }.distinct().filterNot { it == arenaId }
                error("Illegal arena update for $arenaId contains records from other arenas (${otherArenas.joinToString()})")
            }
        }
    }

    suspend fun clear() {
        persistence.clear()
        // Both halves become null, so isUpToDate is false for any etags until the next restore or
        // persist.
        latestPersistedEtags = null to null
    }

    fun isUpToDate(etag: Etag, etagFull: Etag): Boolean {
        return latestPersistedEtags.first == etag && latestPersistedEtags.second == etagFull
    }

    private fun serializer(arenaEtag: Etag): ClientRecordsSerializer {
        // EtagUnknown gets its own serializer instead of one built from the etag.
        return if (arenaEtag == EtagUnknown) ClientRecordsSerializer.unknown
        else ClientRecordsSerializer.default(arenaEtag)
    }
}

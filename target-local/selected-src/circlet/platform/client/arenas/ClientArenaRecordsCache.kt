package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.isTemporary
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason

class ClientArenaRecordsCache(
    val arenaId: String,
    val persistence: ArenaPersistence?,
    private val exceptArchived : Boolean?
) {
    val records: MutableMap<String, Record> = mutableMapOf()
    var etag: Etag = EtagUnknown
    var etagFullyLoaded: Etag = EtagUnknown
    var hasAllUpdatesFromEtag: Etag? = null
    var loadedFully = false

    /**
     * @return Unfiltered number of cached entries, passed to persistence as the checksum
     */
    private fun checksum() = records.size

    /**
     * Counts only records that resolve to a value and are not archived, so it can differ from
     * checksum().
     */
    val size: Int get() = records.values.mapNotNull { it.value<ARecord>() }.count { ! it.archived }

    val recordIds: Set<String> get() = records.keys

    fun <T : ARecord> allRecords() = records.values.mapNotNull { it.value<T>() }.asSequence()

    fun <T : ARecord> allRecordsList() = records.values.mapNotNull { it.value<T>() }


    fun <T : ARecord> lookupRef(id: String, acceptUnresolved: Boolean): T? {
        val record = records[id]
        return record?.value(acceptUnresolved)
    }

    fun <T : ARecord> lookupOptionalRef(id: String): OptionalRecord<T> =
        records[id]?.optValue<T>(arenaId, id)
            ?: OptionalRecord.Failed(arenaId, id, null, ClientFailureReason.RefNotFoundInCache(arenaId, id))

    fun putOptimisticRecord(optimistic: OptimisticRecord) {
        // Once a record has its permanent id, its entry under the temporary id is dropped so it is
        // not cached twice.
        if (!optimistic.record.isTemporary()) {
            optimistic.record.temporaryId?.let { records.remove(it) }
        }
        // The optimistic value replaces any earlier one, but the last server value for the id is
        // kept.
        records[optimistic.record.id] = Record(optimistic, records[optimistic.record.id]?.server)
    }

    fun hasOptimisticUpdates() = records.values.any { it.optimistic != null }

    /**
     * True both for unknown ids and for ids held only optimistically.
     */
    fun needResolve(id: String): Boolean = records[id]?.server == null

    suspend fun persistUpdates(actual: Collection<ResolvedRecord>) {
        persistence?.let {
            // With nothing new to write, persisting still runs when stored etags lag behind the
            // current ones.
            if (actual.isNotEmpty() || !it.isUpToDate(etag, etagFullyLoaded)) {
                it.persist(
                    actual,
                    etag,
                    etagFullyLoaded,
                    checksum(),
                    exceptArchived
                )
            }
        }
    }

    override fun toString(): String {
        return """
            etag = $etag, size = $size,
            etagFL = $etagFullyLoaded,
            hasAllUpdatesFromEtag = $hasAllUpdatesFromEtag,
            exceptArchived = $exceptArchived
        """.trimIndent()
    }
}

package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ResolvedRecord

/**
 * A change made on the client before the server confirmed it; [etag] is the arena's etag when it
 * was made.
 */
class OptimisticRecord(val record: ARecord, val etag: Etag) {
    /**
     * What stays optimistic when the server's version [rec] comes: a version the server wrote
     * after this change (another etag) confirms or overrides it, so it is dropped; the same etag
     * means the server hasn't seen it yet.
     */
    fun setOptValue(rec: ResolvedRecord): OptimisticRecord? = if (rec.etag == etag) this else null

    override fun toString(): String = "OptimisticRecord(${record.id}, $etag)"
}

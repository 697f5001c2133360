package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.selector
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * A record read from the server: its JSON, the arena's etag it was read at, and the refs it holds.
 * A tombstone stands in for a record that could not be had, with the reason.
 */
class ResolvedRecord(
    val record: ARecord,
    val etag: Etag,
    val json: JsonObject?,
    val refs: Set<Ref<*>>?,
    val isTombstone: Boolean = false,
    val failureReason: ArenasFailureReason? = null
) {
    val id: String get() = record.id
    val selector: String get() = record.selector

    override fun toString(): String = "ResolvedRecord($selector, $etag${if (isTombstone) ", tombstone" else ""})"
}

package circlet.platform.client.arenas

import circlet.platform.client.RefTasksResult
import circlet.platform.client.ResolvedRecord

// The records come as ResolvedRecords (the RecordEvent this label read is not in the tree): id and kind.
private val updateLabel: (ResolvedRecord) -> String = { "${it.record.id}(${if (it.isTombstone) "deleted" else "updated"})" }

internal suspend fun Resolver.resolveRecordUpdates(records: RefTasksResult) {
    // The label names at most three updated records, then the total count, keeping log text short.
    resolve(records.refs, false, "updates:[" + records.records.take(3).joinToString(",", transform = updateLabel) + "](${records.size})")
}

package circlet.platform.client.arenas

import circlet.platform.client.RefTasksResult

private val updateLabel: (RecordEvent) -> String = { "${it.after?.id}(${it.type})" }

internal suspend fun Resolver.resolveRecordUpdates(records: RefTasksResult) {
    // The label names at most three updated records, then the total count, keeping log text short.
    resolve(records.refs, false, "updates:[" + records.records.take(3).joinToString(",", transform = updateLabel) + "](${records.size})")
}

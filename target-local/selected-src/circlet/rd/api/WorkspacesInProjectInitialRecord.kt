package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Initial snapshot: a list of per-repository workspace batches.
 */
@ApiSerializable
data class WorkspacesInProjectInitialRecord(
    val items: List<WorkspacesInProjectRecordItem>
)

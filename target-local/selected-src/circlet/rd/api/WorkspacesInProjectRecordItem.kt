package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import runtime.batch.Batch

/**
 * Workspace refs grouped under one repositoryId, which may be null.
 */
@ApiSerializable
data class WorkspacesInProjectRecordItem(
    val repositoryId: String?,
    val workspacesBatch: Batch<Ref<Rd_Workspace>>
)

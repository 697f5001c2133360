package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Update for one workspace; repositoryId may be null.
 */
@ApiSerializable
data class WorkspaceInProjectUpdate(
    val repositoryId: String?,
    val workspaceRef: Ref<Rd_Workspace>
)

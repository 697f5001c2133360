package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RunningWorkspacesInRepositoryInitialRecord(val branch: String?, val workspaces: List<Ref<Rd_Workspace>>)

package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RunningWorkspacesInRepositoryUpdate(val branch: String?, val workspace: Ref<Rd_Workspace>)

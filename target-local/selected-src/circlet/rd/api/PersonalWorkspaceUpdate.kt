package circlet.rd.api

import circlet.platform.api.Ref

data class PersonalWorkspaceUpdate(val workspace: Ref<Rd_Workspace>)

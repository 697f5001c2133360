package circlet.rd.api

import circlet.platform.api.Ref

data class PersonalWorkspacesForWidgets(val workspaces: List<Ref<Rd_Workspace>>, val totalCount: Int)

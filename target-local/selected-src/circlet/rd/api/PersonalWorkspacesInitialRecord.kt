package circlet.rd.api

import circlet.platform.api.Ref
import runtime.batch.Batch

data class PersonalWorkspacesInitialRecord(val workspaces: Batch<Ref<Rd_Workspace>>)

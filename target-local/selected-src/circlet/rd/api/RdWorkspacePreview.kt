package circlet.rd.api

data class RdWorkspacePreview(val id: String, val name: String, val state: RdWorkspaceState, val projectId: String, val ideTypeId: String)

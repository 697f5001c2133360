package circlet.rd.api

data class RdWorkspaceResources(val cpu: Int, val memory: Int, val disk: Int)

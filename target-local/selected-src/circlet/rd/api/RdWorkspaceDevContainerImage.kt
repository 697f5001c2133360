package circlet.rd.api

sealed class RdWorkspaceDevContainerImage {
    object Default : RdWorkspaceDevContainerImage()
    data class Custom(val image: String) : RdWorkspaceDevContainerImage()
}

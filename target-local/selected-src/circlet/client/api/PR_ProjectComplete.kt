package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A project with what the current member may do in it.
 */
@ApiSerializable
data class PR_ProjectComplete(
    val project: PR_Project,
    val permissions: ProjectPermissions
)

@ApiSerializable
data class ProjectPermissions(val rights: List<RightDTO>)

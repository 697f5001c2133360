package circlet.client.api

import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RoleDTO(
    val roleId: String,
    val type: PermissionRoleType,
    val code: String?,
    val name: String,
    val description: String,
    val membersEditable: Boolean,
    val rightsEditable: Boolean?
)

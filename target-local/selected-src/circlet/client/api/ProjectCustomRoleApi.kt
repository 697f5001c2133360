package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Custom role on the API side; role is the custom role's name and may be any string.
 */
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
class ProjectCustomRoleApi(val role: String) : ProjectRoleApi

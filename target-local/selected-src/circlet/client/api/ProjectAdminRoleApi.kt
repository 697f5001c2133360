package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Admin role on the API side; exposed only under the NewMembers flag.
 */
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
class ProjectAdminRoleApi : ProjectRoleApi

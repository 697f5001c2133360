package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Member role on the API side; gated by NewMembers.
 */
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
class ProjectMemberRoleApi : ProjectRoleApi

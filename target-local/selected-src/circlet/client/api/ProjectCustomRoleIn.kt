package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Custom internal role input carrying the role name; gated by NewMembers.
 */
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
class ProjectCustomRoleIn(val role: String) : ProjectInternalRoleIn

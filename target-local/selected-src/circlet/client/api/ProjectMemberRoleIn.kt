package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Internal member role input; gated by NewMembers.
 */
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
object ProjectMemberRoleIn : ProjectInternalRoleIn

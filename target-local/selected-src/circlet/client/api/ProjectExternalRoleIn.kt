package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * External role input; implements ProjectRoleIn directly, not ProjectInternalRoleIn.
 */
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
object ProjectExternalRoleIn : ProjectRoleIn

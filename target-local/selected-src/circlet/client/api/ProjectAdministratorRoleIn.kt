package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Internal admin role input, usable where ProjectInternalRoleIn is expected; gated by NewMembers.
 */
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
object ProjectAdministratorRoleIn : ProjectInternalRoleIn

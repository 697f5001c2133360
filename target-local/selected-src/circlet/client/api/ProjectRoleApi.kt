package circlet.client.api

import platform.common.ApiFlagAnnotation

/**
 * Common type for role values on the API side, gated by NewMembers.
 */
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
interface ProjectRoleApi

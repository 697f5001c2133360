package circlet.client.api

import platform.common.ApiFlagAnnotation

/**
 * Common type for role inputs, gated by NewMembers.
 */
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembers::class)
interface ProjectRoleIn

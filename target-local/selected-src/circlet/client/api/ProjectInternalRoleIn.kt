package circlet.client.api

/**
 * Roles held by internal members, as opposed to ProjectExternalRoleIn.
 */
interface ProjectInternalRoleIn : ProjectRoleIn

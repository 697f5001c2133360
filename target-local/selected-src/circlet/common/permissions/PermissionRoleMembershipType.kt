package circlet.common.permissions

/**
 * Whether members join a role by being added to it (EXPLICIT) or by what they are (IMPLICIT).
 */
enum class PermissionRoleMembershipType { EXPLICIT, IMPLICIT }

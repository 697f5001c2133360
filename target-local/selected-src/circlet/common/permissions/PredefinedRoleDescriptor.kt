package circlet.common.permissions

/**
 * A role every organization has, with the rights it may hold.
 */
abstract class PredefinedRoleDescriptor {
    abstract val code: RoleCode
    abstract val title: String
    abstract val description: String
    abstract val membershipType: PermissionRoleMembershipType
    abstract val oldCode: String?
    abstract val oldCategory: String?
    abstract val contextType: PermissionContextType
    abstract val immutableRights: Boolean

    abstract fun acceptsRight(right: Right): Boolean
}

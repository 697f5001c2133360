package circlet.common.permissions

/**
 * A predefined role of the whole organization.
 */
abstract class PredefinedGlobalRoleDescriptor(
    override val code: RoleCode,
    override val title: String,
    override val description: String,
    override val membershipType: PermissionRoleMembershipType,
    override val oldCode: String?,
    override val oldCategory: String?
) : PredefinedRoleDescriptor() {
    override val contextType = PermissionContextType.GLOBAL
    override val immutableRights = false

    override fun acceptsRight(right: Right): Boolean = right is GlobalRight
}

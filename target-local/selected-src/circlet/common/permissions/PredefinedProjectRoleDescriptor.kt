package circlet.common.permissions

import circlet.platform.features.Space

/**
 * Roles defined and managed at the Project level
 */
sealed class PredefinedProjectRoleDescriptor(
    override val code: RoleCode,
    override val title: String,
    override val description: String,
    override val membershipType: PermissionRoleMembershipType,
    override val oldCode: String?,
    override val oldCategory: String?
) : PredefinedRoleDescriptor() {
    /**
     * Every project role is bound to the project context, so its rights are checked against a
     * single project rather than the organization.
     */
    override val contextType = PermissionContextType.PROJECT

    override val immutableRights = false

    /**
     * Only project-scoped rights may be granted to these roles; any other kind of right is
     * rejected.
     */
    override fun acceptsRight(right: Right): Boolean = right is ProjectRight

    /**
     * Every role here passes a null oldCode and keeps only an oldCategory as its previous
     * identifier.
     */
    object ProjectAdmin : PredefinedProjectRoleDescriptor(
        RoleCode("Project.Admin"),
        title = "Project Admin",
        description = "This role defines which permissions are available to project administrators in this project.",
        membershipType = PermissionRoleMembershipType.EXPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_ADMINS"
    )

    object ProjectMember : PredefinedProjectRoleDescriptor(
        RoleCode("Project.Member"),
        title = "Project Member",
        description = "This role defines which permissions are available to project members in this project.",
        membershipType = PermissionRoleMembershipType.EXPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_MEMBERS"
    )

    object ProjectCollaborator : PredefinedProjectRoleDescriptor(
        RoleCode("Project.Collaborator"),
        title = "Project Collaborator",
        description = "This role defines which permissions are available to project collaborators in this project.",
        membershipType = PermissionRoleMembershipType.EXPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_COLLABORATORS"
    )

    /**
     * The role code stays "Project.Guest" while the title says Organization Member; the stored
     * code is what identifies the role, so it must not be renamed to match.
     */
    object ProjectAllOrganizationMembers : PredefinedProjectRoleDescriptor(
        RoleCode("Project.Guest"),
        title = "Organization Member",
        description = "This role defines which permissions are available to any member of the organization in this project.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_MEMBERS_EXTERNAL"
    )

    /**
     * Marked with Space, like ProjectGuests below, unlike the remaining roles.
     */
    @Space
    object ProjectExternalCollaborators : PredefinedProjectRoleDescriptor(
        RoleCode("Project.ExternalCollaborators"),
        title = "External Collaborators",
        description = "This role defines which permissions are available to external collaborators in this project.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_EXTERNAL_COLLABORATORS"
    )

    @Space
    object ProjectGuests : PredefinedProjectRoleDescriptor(
        RoleCode("Project.Guests"),
        title = "Guests",
        description = "This role defines which permissions are available to guests in this project.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_GUESTS"
    )

    object ProjectAutomation : PredefinedProjectRoleDescriptor(
        RoleCode("Project.Automation"),
        title = "Automation Service",
        description = "This role defines which permissions are available to the built-in automation service in this project.",
        membershipType = PermissionRoleMembershipType.IMPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_AUTOMATION"
    )

    object ProjectDocumentsMetadataViewer : PredefinedProjectRoleDescriptor(
        RoleCode("Project.Documents.Metadata.Viewer"),
        title = "External Document Viewer",
        description = "This role defines permissions that grant basic access to documents section of the project." +
                " It is automatically assigned when someone with access shares a project document or folder with external members and teams.",
        membershipType = PermissionRoleMembershipType.EXPLICIT,
        oldCode = null,
        oldCategory = "PROJECT_DOCUMENTS_METADATA_VIEWER"
    ) {
        // Rights of this role are fixed, so unlike the other project roles (which inherit false
        // from the base class) its permissions cannot be edited per project.
        override val immutableRights = true
    }
}

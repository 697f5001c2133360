package circlet.common.permissions

import circlet.common.permissions.PredefinedProjectRoleDescriptor.*
import circlet.platform.features.Space

/**
 * Roles defined and managed at the Organization level, describing which access the corresponding Project-level role would
 * get when it is automatically created for a newly created Project
 */
sealed class PredefinedProjectTemplateRoleDescriptor(
    code: RoleCode,
    val projectRoleDescriptor: PredefinedProjectRoleDescriptor,
    description: String
) : PredefinedGlobalRoleDescriptor(
    code,
    title = projectRoleDescriptor.title,
    description = description,
    membershipType = PermissionRoleMembershipType.IMPLICIT,
    oldCode = projectRoleDescriptor.oldCode,
    oldCategory = projectRoleDescriptor.oldCategory
) {
    /**
     * Although the template is registered as a global role, it holds project rights, because those
     * are copied to the matching project role when a project is created.
     */
    override fun acceptsRight(right: Right): Boolean = right is ProjectRight

    /**
     * Title, oldCode and oldCategory are all taken from the referenced project role, so a template
     * and its project role always show the same name and share the same previous identifiers.
     */
    object ProjectAdminTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.Admin"),
        ProjectAdmin,
        description = "This template defines which permissions are available to project administrators in new projects." +
                " The permissions that are assigned to the corresponding **Project Admin** role can be changed at the project level."
    )

    object ProjectMemberTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.Member"),
        ProjectMember,
        description =
        "This template defines which permissions are available to project members in new projects." +
                " The permissions that are assigned to the corresponding **Project Member** role can be changed at the project level."
    )

    object ProjectCollaboratorTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.Collaborator"),
        ProjectCollaborator,
        description =
        "This template defines which permissions are available to project collaborators in new projects." +
                " The permissions that are assigned to the corresponding **Project Collaborator** role can be changed at the project level."
    )

    /**
     * The template code ends in "Guest" to mirror the project role code "Project.Guest", even
     * though it maps to the organization member role rather than to ProjectGuestsTemplate.
     */
    object ProjectAllOrganizationMembersTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.Guest"),
        ProjectAllOrganizationMembers,
        description =
        "This template defines which permissions are available to any member of the organization in new projects." +
                " The permissions that are assigned to the corresponding role for **Organization Member** can be changed at the project level."
    )

    /**
     * Carries the same Space mark as the project role it points to; keeping the two marks in line
     * keeps a template from existing without its role.
     */
    @Space
    object ProjectExternalCollaboratorsTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.ExternalCollaborators"),
        ProjectExternalCollaborators,
        description =
        "This template defines which permissions are available to external collaborators in new projects." +
                " The permissions that are assigned to the corresponding role for **External Collaborators** can be changed at the project level."
    )

    /**
     * Also marked with Space, matching ProjectGuests.
     */
    @Space
    object ProjectGuestsTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.Guests"),
        ProjectGuests,
        description =
        "This template defines which permissions are available to guests in new projects." +
                " The permissions that are assigned to the corresponding role for **Guests** can be changed at the project level."
    )

    object ProjectAutomationTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.Automation"),
        ProjectAutomation,
        description =
        "This template defines which permissions are available to the built-in automation service in new projects." +
                " The permissions that are assigned to the corresponding **Automation Service** role can be changed at the project level."
    )

    /**
     * Points at the role with fixed rights, so whatever this template grants is copied into each
     * new project and cannot be changed there afterwards.
     */
    object ProjectDocumentsViewMetadataTemplate : PredefinedProjectTemplateRoleDescriptor(
        RoleCode("ProjectTemplate.DocumentsViewMetadata"),
        ProjectDocumentsMetadataViewer,
        description = "This template defines permissions defines permissions that grant basic access to documents section of the project." +
                " The permissions that are assigned to the corresponding **External Documents Viewer** role can not be changed at the project level."
    )
}

/*
 * Tests the permission editor against a PermissionsStub seeded with three rights in two groups,
 * where one right depends on another. A role's rights are read in registration order with their
 * status, group, editability and dependencies. The rights are then updated, and the stub's stored
 * map is checked. Scope strings are resolved into all, none or per-context right lists; a project
 * is created first so that its key can be named.
 */
package circlet.client.api

import circlet.client.api.impl.permissionEditor
import circlet.client.api.impl.projects
import circlet.common.permissions.RightStatus
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import teamserver.PermissionsStub

class PermissionEditorTest {
    /**
     * Registers the same three rights for every test. The call order fixes the order in which
     * getRolePermissions returns them, and Project.Edit lists Project.View as its dependency.
     */
    private fun ApiStubs.permissions() = PermissionsStub(sc.server)
        .right("Project.View", "View project", "Projects")
        .right("Project.Edit", "Edit project", "Projects", "Project.View")
        .right("Channel.Post", "Post messages", "Chats")
        .register()

    @Test
    fun `a role's rights are read with their groups and changed, a fixed right stays`() = onUi {
        ApiStubs().use { stubs ->
            val server = stubs.permissions().role("members", setOf("Project.View"), fixed = setOf("Project.View"))
            stubs.connected()
            val editor = stubs.api.permissionEditor()

            val rights = editor.getRolePermissions("members")
            assertEquals(listOf("Project.View" to RightStatus.GRANTED, "Project.Edit" to RightStatus.NONE, "Channel.Post" to RightStatus.NONE),
                rights.map { it.rightCode to it.status })
            assertEquals(listOf("Projects", "Projects", "Chats"), rights.map { it.group })
            assertEquals(listOf(false, true, true), rights.map { it.editable })
            assertEquals(listOf("Project.View"), rights[1].dependencies)
            // The descriptor's long form is the name followed by the group in parentheses.
            assertEquals(RightDescriptorDTO("Project.Edit", "Edit project", "Edit project (Projects)"), rights[1].toRightDescriptorDTO())

            editor.updateRoleRights("members", listOf(RightUpdateDTO("Channel.Post", RightStatus.GRANTED)))
            // The update merges with the existing grants rather than replacing them, so the fixed
            // right stays alongside the new one.
            assertEquals(mapOf("Project.View" to "GRANTED", "Channel.Post" to "GRANTED"), server.roleRights("members"))
            assertTrue(assertFailsWith<RpcException> {
                // Trying to revoke the fixed right is refused.
                editor.updateRoleRights("members", listOf(RightUpdateDTO("Project.View", RightStatus.NONE)))
            }.message!!.contains("cannot be changed"))
            // An unknown role name fails as well.
            assertFailsWith<RpcException> { editor.getRolePermissions("nobody") }
        }
    }

    @Test
    fun `a scope resolves to every right, none, or the rights it names per context`() = onUi {
        ApiStubs().use { stubs ->
            stubs.permissions()
            stubs.connected()
            val project = stubs.api.projects().createProject(ProjectKey("ACME"), "Acme rockets")!!.resolve()
            val editor = stubs.api.permissionEditor()

            // The wildcard ** resolves to All, and the empty string resolves to None.
            assertEquals(XScopeApi.All, editor.resolveScope("**"))
            assertEquals(XScopeApi.None, editor.resolveScope(""))
            // Tokens are separated by spaces and written as context:right, with projects in the
            // form project:key:KEY:right. Tokens that share a context are grouped into one entry.
            val scope = editor.resolveScope("global:Channel.Post project:key:ACME:Project.View project:key:ACME:Project.Edit") as XScopeApi.Scope
            assertEquals(GlobalPermissionContext, scope.contexts[0].context)
            assertEquals(project.id, (scope.contexts[1].context as ProjectPermissionContext).project.id)
            // Within each context, rights keep the order in which they appear in the string.
            assertEquals(listOf(listOf("Channel.Post"), listOf("Project.View", "Project.Edit")), scope.contexts.map { c -> c.rights.map { it.rightCode } })
            // A right code that is not registered is refused with Unknown right.
            assertTrue(assertFailsWith<RpcException> { editor.resolveScope("global:Nothing.Here") }.message!!.contains("Unknown right"))
        }
    }
}

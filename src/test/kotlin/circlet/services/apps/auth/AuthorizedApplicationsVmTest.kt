/*
 * Sets up a project, three applications and their rights on the server, then builds
 * AuthorizedApplicationsVm for the project's permission context. Only apps with rights in that
 * context are listed, each with counts of granted, requested and rejected rights. Removing an
 * authorization clears the app's rights on the server and drops the app from the list. A repeated
 * removal is refused without changing the list.
 */
package circlet.services.apps.auth

import circlet.client.api.ProjectKey
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.impl.projects
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import runtime.RpcException
import runtime.reactive.awaitValue
import teamserver.ApplicationsStub
import teamserver.PermissionsStub
import teamserver.ProjectsStub

/**
 * The applications authorized in a context, as the channel popup builds AuthorizedApplicationsVm
 * from the signed-in Workspace, against the stand-in.
 */
class AuthorizedApplicationsVmTest {
    @Test
    fun `the applications authorized in a project are listed with their rights, and a removed one is gone`() = onUi {
        SignedInServer().use { s ->
            ProjectsStub(s.server, s.profiles).register()
            val apps = ApplicationsStub(s.server).also { it.register() }
            // Two rights are defined, and Project.Edit is given Project.View as its last argument.
            val permissions = PermissionsStub(s.server).right("Project.View", "View project", "Projects")
                .right("Project.Edit", "Edit project", "Projects", "Project.View").register()
            val ws = s.signIn()
            val project = ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")!!.resolve()
            // This is the context key that appRights uses for the project; rights under another
            // key, such as "global", belong to another context.
            val key = "project:id:${project.id}"
            // addApp returns a string whose part after the first slash is the app id that
            // appRights takes.
            val deployer = apps.addApp("Deployer").substringAfter('/')
            val reporter = apps.addApp("Reporter").substringAfter('/')
            permissions.appRights(deployer, key, mapOf("Project.Edit" to "GRANTED", "Project.View" to "GRANTED"))
            permissions.appRights(reporter, key, mapOf("Project.View" to "REQUESTED", "Project.Edit" to "REJECTED"))
            // authorized elsewhere only: not listed
            permissions.appRights(apps.addApp("Elsewhere").substringAfter('/'), "global", mapOf("Project.View" to "GRANTED"))

            val context = ProjectPermissionContext(Ref(project.id, project.arenaId, ws.client.arena))
            val vm = AuthorizedApplicationsVm(ws.lifetime, ws.client, ws.permissions, context, ws.meID)
            // Waits for exactly two apps. Deployer has two granted rights, and Reporter has one
            // requested and one rejected right; Elsewhere has rights only under "global".
            val listed = vm.applicationsWithStatus.awaitValue(timeoutMillis = 15_000) { it?.size == 2 }!!
            assertEquals(
                listOf(Triple("Deployer", 2, 0), Triple("Reporter", 0, 1)),
                listed.map { Triple(it.app.name, it.grantedCount, it.requestedCount) }
            )
            assertEquals(1, listed[1].rejectedCount)
            assertEquals(context, listed[0].context)

            vm.removeAuthorization(listed[0].app)
            // appRights without a map reads the app's rights in the context. An empty map means
            // the removal cleared all of them on the server.
            assertEquals(emptyMap(), permissions.appRights(deployer, key))
            assertEquals(listOf("Reporter"), vm.applicationsWithStatus.awaitValue(timeoutMillis = 15_000) { it?.size == 1 }!!.map { it.app.name })
            // the server refuses to remove an authorization that is gone; the list stays
            assertFailsWith<RpcException> { vm.removeAuthorization(listed[0].app) }
            assertEquals(listOf("Reporter"), vm.applicationsWithStatus.value!!.map { it.app.name })
        }
    }
}

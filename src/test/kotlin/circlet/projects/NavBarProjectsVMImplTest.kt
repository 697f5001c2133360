/*
 * Pins projects for the signed-in member on the server through workspaceServices. It then checks
 * that NavBarProjectsVMImpl's list and the Workspace's navBarProjects ids agree. It also checks
 * that remove changes both the list and the pins stored on the server. The second test covers a
 * member with nothing pinned, where a removal must leave everything empty.
 */
package circlet.projects

import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitValue
import teamserver.ProjectsStub
import teamserver.WorkspaceStub

/**
 * The navigation bar's projects through the signed-in Workspace's NavBarProjectsVMImpl.
 */
class NavBarProjectsVMImplTest {
    @Test
    fun `the pinned projects load from the server, and a removed one leaves the bar and the server`() = onUi {
        SignedInServer().use { s ->
            ProjectsStub(s.server, s.profiles).register()
            // The project service is registered on the server before signIn, so the createProject
            // calls below get answers.
            val ws = s.signIn()
            val acme = ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")!!.resolve()
            val beta = ws.client.api.projects().createProject(ProjectKey("BETA"), "Beta")!!.resolve()
            // The pins are written on the server side, so the view model learns them only by
            // loading.
            s.workspaceServices.pinProjects(ws.meID, listOf(acme.id, beta.id))

            val vm = ws.navBarProjectsVM
            assertEquals(listOf(acme.id, beta.id), vm.projects.awaitLoaded(timeoutMills = 15_000) { size == 2 }.map { it.id })
            assertEquals(listOf(acme.id, beta.id), ws.navBarProjects.awaitValue(timeoutMillis = 15_000) { it.size == 2 })

            vm.remove(acme.id)
            assertEquals(listOf(beta.id), vm.projects.awaitLoaded(timeoutMills = 15_000) { size == 1 }.map { it.id })
            // Reads the stored pins under the key built from NAV_BAR_PROJECTS and the member id.
            // Each entry is a PROJECTS path ending in a project id, so only beta's path should
            // remain.
            val kept = s.server.store.get("${WorkspaceStub.NAV_BAR_PROJECTS}:${ws.meID}", ws.meID)!!["projects"].map { it.asText() }
            assertEquals(listOf("${ProjectsStub.PROJECTS}/${beta.id}"), kept)
        }
    }

    @Test
    fun `a member who pinned nothing has no projects, and a removal the server refuses changes nothing`() = onUi {
        SignedInServer().use { s ->
            val ws = s.signIn()
            val vm = ws.navBarProjectsVM
            assertEquals(emptyList(), vm.projects.awaitLoaded(timeoutMills = 15_000))
            // No project is pinned and the project service is not registered here. Both the view
            // model list and navBarProjects must stay empty after this call.
            vm.remove("project-1")
            assertEquals(emptyList(), vm.projects.awaitLoaded(timeoutMills = 15_000))
            assertEquals(emptyList(), ws.navBarProjects.value)
        }
    }
}

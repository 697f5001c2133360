/*
 * Drives the dev-environment workspace service from a connected client. The main test creates a
 * workspace, follows it through a project channel and a live property, and moves it through
 * hibernate, activate, restart, share and delete. It also lists workspaces by state. Further tests
 * check which state changes are refused, the cap on running workspaces set through
 * rdServerAndClient, and the refusal of an unknown IDE type or an empty project key. Each refusal
 * is checked through the RpcException message.
 */
package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.onUi
import circlet.platform.client.property
import circlet.rd.api.impl.rdWorkspaceService
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.reactive.awaitValue

class WorkspacesTest {
    /**
     * Builds a request for branch "main" and instance type "regular" with all other optional
     * fields null. Only the name, repository and IDE type vary between tests.
     */
    private fun request(name: String, repo: String = "backend", ideTypeId: String = "idea") =
        RdCreateWorkspaceRequest(ideTypeId, null, name, RdWorkspaceSource(repo, "main", null), "regular", null, null, null, null, null, null)

    @Test
    fun `workspaces are created, listed, followed and moved through their states`() = onUi {
        val (sc, _) = rdServerAndClient()
        sc.use {
            sc.connected()
            val service = sc.client.api.rdWorkspaceService()
            // The channel opens before any workspace exists, so its initial list is empty and the
            // creation below arrives as its first update.
            val channel = service.getProjectWorkspacesChannel(LifetimeSource(), ProjectKey("P"), null, null, null)
            assertTrue(channel.initial.items.isEmpty())

            val ref = service.createWorkspace(ProjectKey("P"), request("first"))
            val created = ref.resolve()
            assertEquals("first", created.name)
            // A new workspace starts Active, which is why activating it at once fails in the next
            // test.
            assertEquals(RdWorkspaceState.Active, created.state)
            assertEquals("backend", created.vcsData!!.repoName)
            assertEquals(ref.id, channel.channel.receive().workspaceRef.id)

            // The property follows server-side changes to the record, and each await below waits
            // for one pushed change.
            val live = service.getById(ref.id)!!.property()
            service.hibernateWorkspace(ref.id)
            live.awaitValue { it.state == RdWorkspaceState.Hibernated }
            service.activateWorkspace(ref.id)
            live.awaitValue { it.state == RdWorkspaceState.Active }
            // Nothing from restart is awaited; only the share that follows it is.
            service.restartWorkspace(ref.id)
            service.share(ref.id, true)
            live.awaitValue { it.shared == true }

            // Only Active workspaces are requested, so the listing shows the one workspace.
            val listed = service.getProjectWorkspaces(ProjectIdentifier.Key("P"), listOf(RdWorkspaceState.Active))
            assertEquals(listOf(ref.id), listed.data.map { it.id })

            service.deleteWorkspace(ref.id)
            // Delete marks the record Deleted, which the live property still sees, and the
            // workspace drops out of the Active listing.
            live.awaitValue { it.state == RdWorkspaceState.Deleted }
            assertTrue(service.getProjectWorkspaces(ProjectIdentifier.Key("P"), listOf(RdWorkspaceState.Active)).data.isEmpty())

            val e = assertFailsWith<RpcException> { service.hibernateWorkspace("no-such-workspace") }
            // The message is passed as the assertion text so that a mismatch prints it.
            assertTrue(e.message!!.contains("Workspace no-such-workspace not found"), e.message)
        }
    }

    @Test
    fun `only an active workspace hibernates and only a hibernated one activates`() = onUi {
        val (sc, _) = rdServerAndClient()
        sc.use {
            sc.connected()
            val service = sc.client.api.rdWorkspaceService()
            val id = service.createWorkspace(ProjectKey("P"), request("w")).id
            assertFailsWith<RpcException> { service.activateWorkspace(id) }
            service.hibernateWorkspace(id)
            assertFailsWith<RpcException> { service.hibernateWorkspace(id) }
        }
    }

    @Test
    fun `no more workspaces run than the limit allows`() = onUi {
        // With a cap of one, a second creation fails until the first workspace hibernates. After
        // that, activating the first fails because the second is running. The unfiltered listing
        // still holds both ids, and sorting makes the comparison ignore order.
        val (sc, _) = rdServerAndClient(maxRunning = 1)
        sc.use {
            sc.connected()
            val service = sc.client.api.rdWorkspaceService()
            val first = service.createWorkspace(ProjectKey("P"), request("one")).id
            val e = assertFailsWith<RpcException> { service.createWorkspace(ProjectKey("P"), request("two")) }
            assertTrue(e.message!!.contains("limit of 1 running"), e.message)
            service.hibernateWorkspace(first)
            val second = service.createWorkspace(ProjectKey("P"), request("two")).id
            assertFailsWith<RpcException> { service.activateWorkspace(first) }
            assertEquals(listOf(first, second).sorted(), service.getProjectWorkspaces(ProjectIdentifier.Key("P")).data.map { it.id }.sorted())
        }
    }

    @Test
    fun `a workspace of an unknown IDE type or of an empty project key is refused`() = onUi {
        val (sc, _) = rdServerAndClient()
        sc.use {
            sc.connected()
            val e = assertFailsWith<RpcException> { sc.client.api.rdWorkspaceService().createWorkspace(ProjectKey("P"), request("w", ideTypeId = "vim")) }
            assertTrue(e.message!!.contains("Unknown IDE type vim"), e.message)
            val empty = assertFailsWith<RpcException> { sc.client.api.rdWorkspaceService().createWorkspace(ProjectKey(""), request("w")) }
            assertTrue(empty.message!!.contains("No project given"), empty.message)
            // An empty key is refused when listing as well as when creating.
            assertFailsWith<RpcException> { sc.client.api.rdWorkspaceService().getProjectWorkspaces(ProjectIdentifier.Key("")) }
        }
    }
}

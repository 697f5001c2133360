/*
 * Starts a TeamServer on a free port with stubs for profiles, organization, workspaces, projects
 * and dev environments. The host plugin is registered and a host project is opened, signed in
 * through system properties. The tests check PersonalWorkspacesInProjectVM in several ways: dev
 * environments are grouped by repository, the text filter narrows them, and an IDE type the
 * gateway can't open is left out. They also check that updateRdWorkspace adds, keeps and drops
 * entries, and that the project name outlives the last entry. close, run after each test, ends the
 * lifetime, clears the properties and stops the server.
 */
package com.intellij.space.gateway.rd.list

import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.rd.api.RdCreateWorkspaceRequest
import circlet.rd.api.RdWorkspaceSource
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.impl.rdWorkspaceService
import circlet.workspaces.Workspace
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.space.components.SpaceWorkspaceComponent
import ide.host.PluginsIIHost
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import runtime.ui
import teamserver.DevEnvironmentsStub
import teamserver.OrganizationStub
import teamserver.ProfilesStub
import teamserver.ProjectsStub
import teamserver.TeamServer
import teamserver.WorkspaceStub
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.Timeout

/** The gateway's list of the user's dev environments in a project, against the team server stand-in. */
@Timeout(60) // a record the client can't read ends its call's coroutine, and the call never returns
class PersonalWorkspacesInProjectVMTest {
  /**
   * Three dot-separated parts, the middle one a URL-safe unpadded Base64 JSON object whose "sub"
   * is "user-1". The same token is given to the server and to the sign-in.
   */
  private val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".right"
  /**
   * Port 0 picks a free port, and server.url carries it to the sign-in.
   */
  private val server = TeamServer(0, token).start()
  private val lifetime = LifetimeSource()

  init {
    val application = ApplicationImpl(isUnitTestMode = true)
    // The profile stub returned here is shared by the workspace and project stubs.
    val profiles = ProfilesStub(server).register()
    OrganizationStub(server).register()
    WorkspaceStub(server, profiles).register()
    ProjectsStub(server, profiles).register()
    // IDE types by their toolbox ids: IntelliJ IDEA, which the gateway opens, and one it cannot open
    DevEnvironmentsStub(server, maxRunning = 10, ideTypes = listOf(
      DevEnvironmentsStub.ideType(server, "idea", "IntelliJ IDEA", "IDEA-U"), DevEnvironmentsStub.ideType(server, "fleet", "Fleet", "Fleet"))).register()
    // the host's registration, and its sign-in as the project opens (-Dspace.server, -Dspace.token)
    PluginsIIHost.register(application)
    // Both properties are set before projectOpened, which signs in with them.
    System.setProperty("space.server", server.url)
    System.setProperty("space.token", token)
    // The host project lives in a fresh temp directory and is opened through ProjectManager before
    // projectOpened runs.
    runBlocking { PluginsIIHost.projectOpened(ProjectImpl("host", Files.createTempDirectory("host").toString()).also { ProjectManager.getInstance().openProject(it) }) }
  }

  @AfterTest
  fun close() {
    // Clearing the properties and stopping the server keeps later tests from sharing this sign-in.
    lifetime.terminate()
    System.clearProperty("space.server")
    System.clearProperty("space.token")
    server.stop()
  }

  /** The host's signed-in workspace makes project ACME; the workspace and the project's id. */
  private suspend fun signIn(): Pair<Workspace, String> {
    // The `!!` relies on the sign-in done in init having produced a workspace.
    val ws = SpaceWorkspaceComponent.getInstance().workspace.value!!
    // createProject returns a nullable ref; it is resolved to get the project id that the VM asks
    // by.
    return ws to ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")!!.resolve().id
  }

  /** A dev environment of project ACME, made by its key as the README's example does (the VM asks by the project's id). */
  private suspend fun Workspace.create(name: String, repo: String, branch: String = "main", ide: String = "idea"): Ref<Rd_Workspace> =
    client.api.rdWorkspaceService().createWorkspace(ProjectKey("ACME"),
      RdCreateWorkspaceRequest(ide, null, name, RdWorkspaceSource(repo, branch, null), "regular", null, null, null, null, null, null))

  private fun PersonalWorkspacesInProjectVM.shown(): Map<String, Set<String>> =
    rdRepositoryWorkspaceVmList.value.associate { group -> group.repositoryName to group.workspaceVms.map { it.rdWorkspace.value.name }.toSet() }

  @Test
  fun `the user's dev environments in a project, by repository, narrowed by the filter, only in IDEs the gateway opens`() = runBlocking(ui) {
    val (ws, projectId) = signIn()
    ws.create("w1", "app")
    ws.create("w2", "app", branch = "feature-x")
    ws.create("w3", "docs")
    ws.create("w4", "app", ide = "fleet")
    val filter = mutableProperty(SpaceGatewayRdListFilter())
    val vm = PersonalWorkspacesInProjectVM.create(lifetime, ws, projectId, filter)

    // w4 uses the "fleet" ide id and is left out. app holds w1 and w2 and docs holds w3.
    assertEquals(mapOf("app" to setOf("w1", "w2"), "docs" to setOf("w3")), vm.shown())
    assertEquals("Acme", vm.projectName.value)
    assertFalse(vm.isEmpty.value)
    // " FEATURE " still matches w2's branch feature-x, so the filter ignores surrounding spaces
    // and case. Groups with no match disappear.
    filter.value = SpaceGatewayRdListFilter(" FEATURE ")
    assertEquals(mapOf("app" to setOf("w2")), vm.shown())
    // "docs" matches by repository name.
    filter.value = SpaceGatewayRdListFilter("docs")
    assertEquals(mapOf("docs" to setOf("w3")), vm.shown())
  }

  @Test
  fun `a new dev environment is added, a deleted one is dropped, and one that only changes state stays`() = runBlocking(ui) {
    val (ws, projectId) = signIn()
    val service = ws.client.api.rdWorkspaceService()
    val first = ws.create("w1", "app")
    val vm = PersonalWorkspacesInProjectVM.create(lifetime, ws, projectId, mutableProperty(SpaceGatewayRdListFilter()))

    // getById returns a nullable record; property() makes it reactive for the VM.
    val added = service.getById(ws.create("w2", "app").id)!!.property()
    // An entry not yet in the list is added to its repository group.
    vm.updateRdWorkspace(added)
    assertEquals(mapOf("app" to setOf("w1", "w2")), vm.shown())

    service.hibernateWorkspace(added.value.id)
    // The property is awaited until it shows Hibernated before being handed over, and an entry
    // that only changed state stays.
    vm.updateRdWorkspace(added.also { it.awaitValue { w -> w.state == RdWorkspaceState.Hibernated } })
    assertEquals(mapOf("app" to setOf("w1", "w2")), vm.shown())

    val deleted = service.getById(first.id)!!.property()
    service.deleteWorkspace(first.id)
    // Once the property shows Deleted, w1 is dropped from its group.
    vm.updateRdWorkspace(deleted.also { it.awaitValue { w -> w.state == RdWorkspaceState.Deleted } })
    assertEquals(mapOf("app" to setOf("w2")), vm.shown())
  }

  @Test
  fun `the project's name stays once its last dev environment is deleted`() = runBlocking(ui) {
    val (ws, projectId) = signIn()
    val only = ws.create("w1", "app")
    val vm = PersonalWorkspacesInProjectVM.create(lifetime, ws, projectId, mutableProperty(SpaceGatewayRdListFilter()))
    val deleted = ws.client.api.rdWorkspaceService().getById(only.id)!!.property()
    ws.client.api.rdWorkspaceService().deleteWorkspace(only.id)
    vm.updateRdWorkspace(deleted.also { it.awaitValue { w -> w.state == RdWorkspaceState.Deleted } })
    // The list is empty, yet projectName still holds "Acme".
    assertTrue(vm.isEmpty.value)
    assertEquals("Acme", vm.projectName.value)
  }
}

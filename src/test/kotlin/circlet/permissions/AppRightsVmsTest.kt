/*
 * Starts a TeamServer with stubs for profiles, organization, workspace, projects and permissions,
 * defining three rights of which Project.Edit depends on Project.View. Each test signs in through
 * WorkspaceManagerImpl with in-memory persistence and the shared token. It then drives one rights
 * VM and reads the stored outcome back from PermissionsStub. The serialization registry is filled
 * in init, before any workspace is created. After each test the lifetime ends and the server
 * stops.
 */
package circlet.permissions

import circlet.client.api.GlobalPermissionContext
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.RoleDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.projects
import circlet.client.api.impl.registerArenas
import circlet.common.permissions.PermissionRoleType
import circlet.common.permissions.RightStatus
import circlet.permissions.appAuth.AppAuthInContextVm
import circlet.permissions.appAuth.AppAllowedRightOpsVm
import circlet.permissions.appAuth.HeaderMode
import circlet.permissions.appAuth.RightOrGroup
import circlet.permissions.appAuth.RightsListVmForRequestedInContextRights
import circlet.permissions.rightsList.RightDescriptorDTOWithState
import circlet.permissions.rightsList.RightWithStateVm
import circlet.permissions.roles.RightsListVmSourceForRole
import circlet.permissions.scopes.XScopeVm
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceManagerImpl
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import teamserver.OrganizationStub
import teamserver.PermissionsStub
import teamserver.ProfilesStub
import teamserver.ProjectsStub
import teamserver.TeamServer
import teamserver.WorkspaceStub

/**
 * App rights: an application's rights in a context approved, rejected and removed with their dependencies
 * (AppAuthInContextVm), requested or granted as the member may (RightsListVmForRequestedInContextRights), a role's rights
 * edited (RightsListVmSourceForRole), an OAuth scope edited (XScopeVm). Needs the Workspace closure in the build.
 */
class AppRightsVmsTest {
    /**
     * Three dot-separated segments; the middle one is the unpadded URL-safe base64 of a JSON
     * object whose sub is user-1. The server is started with it and the sign-in uses the same
     * string.
     */
    private val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".right"
    /**
     * Port 0 lets the server choose a free port, and clients reach it through server.url.
     */
    private val server = TeamServer(0, token).start()
    private val profiles = ProfilesStub(server).register()
    private val org = OrganizationStub(server).register()
    private val workspaceServices = WorkspaceStub(server, profiles).register()
    private val projectsStub = ProjectsStub(server, profiles).register()
    /**
     * The fourth argument names a right the new one depends on, which drives the approval and
     * rejection cascades checked below.
     */
    private val permissions = PermissionsStub(server)
        .right("Project.View", "View project", "Projects")
        .right("Project.Edit", "Edit project", "Projects", "Project.View")
        .right("Channel.Post", "Post messages", "Chats")
        .register()
    private val lifetime = LifetimeSource()
    /**
     * Failures and loading states are dropped, so only the stored results tell whether an
     * operation worked.
     */
    private val ctx = object : VMCtx {
        override val lifetime: Lifetime = this@AppRightsVmsTest.lifetime
        override fun handleFailure(lifetime: Lifetime, error: Throwable) {}
        override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
    }
    /**
     * The app's name, Deployer, shows up in the authorize header checked later; its client id is
     * client-1, and rights are stored under the id app-1.
     */
    private val app = ES_App("app-1", null, null, "client-1", "Deployer", null, null, null, null, "bot", null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, false, "apps")

    /**
     * Registers the API deserializers and arenas in the global registry, which has to happen
     * before workspace() lets the client read server data.
     */
    init {
        val registry = ExtendableSerializationRegistry.global
        ApiClassesDeserializer(registry).registerDeserializers()
        registerArenas(registry.arenasRegistry)
    }

    @AfterTest
    fun close() {
        // The lifetime ends first, so the workspace and VMs tied to it stop before the server goes
        // away.
        lifetime.terminate()
        server.stop()
    }

    private suspend fun workspace(): Workspace {
        // Persistence is in memory and disabled in configuration, so nothing from one sign-in
        // outlives the test.
        val manager = WorkspaceManagerImpl(lifetime, settings = null, host = object : WorkspaceManagerHost {},
            clientPersistence = InMemoryPersistence(), authPersistence = InMemoryPersistence(),
            persistenceConfiguration = PersistenceConfiguration.Disabled, wsConfig = WorkspaceConfiguration(server.url, http = JDK11Http))
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        // Fails the test if sign-in left no workspace, and otherwise returns it.
        return assertNotNull(manager.workspace.value)
    }

    @Test
    fun `an app's rights in a project are approved with what they need, rejected with what needs them, and removed`() = onUi {
        val ws = workspace()
        val project = ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme rockets")!!.resolve()
        // The context holds the project as a Ref in the client's arena.
        val context = ProjectPermissionContext(project.let { circlet.platform.api.Ref(it.id, it.arenaId, ws.client.arena) })
        // The key under which the permissions stub stores an app's rights for this project.
        val key = "project:id:${project.id}"
        // Seeds both rights as requested; Project.View has no entry yet, so it is not shown.
        permissions.appRights("app-1", key, mapOf("Project.Edit" to "REQUESTED", "Channel.Post" to "REQUESTED"))

        // The callback is ignored here.
        val vm = AppAuthInContextVm(ctx, ws, { _, _ -> }, app, context, headerMode = HeaderMode.Authorize)
        val shown = vm.rightsToShow.awaitValue(timeoutMillis = 15_000) { it.size == 2 }
        // Each group heading precedes its rights, Projects before Chats, following the stub's
        // groups.
        assertEquals(listOf(RightOrGroup.Group("Projects"), RightOrGroup.Right(shown[0]), RightOrGroup.Group("Chats"), RightOrGroup.Right(shown[1])),
            vm.rightsGroupsToShow.value)
        assertEquals("Authorize Deployer Bot in the Project", vm.authorizeInContextHeader())

        // granting Edit grants the View it depends on
        vm.approve(shown.single { it.right.rightCode == "Project.Edit" })
        assertEquals(mapOf("Project.Edit" to "GRANTED", "Project.View" to "GRANTED", "Channel.Post" to "REQUESTED"), permissions.appRights("app-1", key))
        // rejecting View rejects the granted Edit that needs it
        val view = vm.rightsToShow.awaitValue(timeoutMillis = 15_000) { it.size == 3 }.single { it.right.rightCode == "Project.View" }
        // Rejecting View also rejects Edit, which depends on it, while Channel.Post stays
        // requested.
        vm.reject(view)
        assertEquals(mapOf("Project.Edit" to "REJECTED", "Project.View" to "REJECTED", "Channel.Post" to "REQUESTED"), permissions.appRights("app-1", key))
        // all is approved as the member sees it: once the rejections are shown
        vm.rightsToShow.awaitValue(timeoutMillis = 15_000) { r -> r.count { it.right.status == RightStatus.REJECTED } == 2 }
        // Approves every row shown, the two rejected ones included.
        vm.approveAll()
        assertEquals(setOf("GRANTED"), permissions.appRights("app-1", key).values.toSet())
        val post = vm.rightsToShow.awaitValue(timeoutMillis = 15_000) { r -> r.all { it.right.status == RightStatus.GRANTED } }
            .single { it.right.rightCode == "Channel.Post" }
        // delete removes the right's entry entirely instead of changing its status.
        vm.delete(post)
        assertEquals(mapOf("Project.Edit" to "GRANTED", "Project.View" to "GRANTED"), permissions.appRights("app-1", key))
    }

    @Test
    fun `a member who may not authorize only requests the rights toggled on`() = onUi {
        val ws = workspace()
        // Set before the VM is created, so its first load already sees the refusal.
        permissions.memberMayAuthorize = false
        val ops = AppAllowedRightOpsVm(ctx, ws, GlobalPermissionContext, app)
        // awaitLoaded waits for the answer to arrive and returns it.
        assertFalse(ops.canAuthorize.awaitLoaded())
        val source = RightsListVmForRequestedInContextRights(app, GlobalPermissionContext, ops)
        // Each right is wrapped in a VM whose toggled property holds the member's choice.
        val rights = source.allRights().map { RightWithStateVm(it) }
        rights.single { it.right.right.rightCode == "Channel.Post" }.toggled.value = true
        // Only the toggled right is stored, and as REQUESTED rather than GRANTED because the
        // member may not authorize.
        source.save(false, rights)
        assertEquals(mapOf("Channel.Post" to "REQUESTED"), permissions.appRights("app-1", "global"))
    }

    @Test
    fun `a role's rights are saved as toggled, its fixed rights stay`() = onUi {
        val ws = workspace()
        // The role starts out holding Project.View.
        permissions.role("members", setOf("Project.View"))
        // Any role type works here, so the first one declared is taken.
        val role = RoleDTO("members", PermissionRoleType.values().first(), null, "Members", "", true, true)
        val source = RightsListVmSourceForRole(ws, role, hasEditPermission = true, commonImmutableRightCodes = setOf("Project.View"))
        val rights = source.allRights()
        // Rights come in the stub's order: View, Edit, Post. Only View is on, as the role holds
        // it.
        assertEquals(listOf(true, false, false), rights.map { it.toggled })
        // Project.View is among the common immutable codes, so its row is not editable.
        assertEquals(listOf(false, true, true), rights.map { it.purposeEditable })
        val vms = rights.map { RightWithStateVm(it) }
        // Toggles off everything but Channel.Post, Project.View included.
        vms.forEach { it.toggled.value = it.right.right.rightCode == "Channel.Post" }
        source.save(false, vms)
        // Project.View stays granted although it was toggled off, because it is fixed for the
        // role.
        assertEquals(mapOf("Project.View" to "GRANTED", "Channel.Post" to "GRANTED"), permissions.roleRights("members"))
    }

    @Test
    fun `an OAuth scope is read per context and rewritten as rights are saved, all rights win`() = onUi {
        val ws = workspace()
        ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme rockets")
        // The scope text holds space-separated context:right entries; here one project entry in
        // its key form.
        val scopeText = mutableProperty("project:key:ACME:Project.View")
        // The callback is ignored here.
        val vm = XScopeVm(ctx, ws, scopeText, { _, _, _ -> })
        val scopes = vm.contexts.awaitLoaded()
        // the global context is listed first although the scope has none
        assertEquals(listOf(GlobalPermissionContext::class, ProjectPermissionContext::class), scopes.contexts.value.map { it.context::class })

        val global = scopes.contexts.value[0].context
        val post = RightDescriptorDTO("Channel.Post", "Post messages", null)
        // Saving the global context with Channel.Post on adds a global entry. It also rewrites the
        // project entry from the key form into the id form, as the next assertion shows.
        scopes.saveContext(global, listOf(RightWithStateVm(RightDescriptorDTOWithState(post, true, null, true))))
        assertEquals(setOf("global:Channel.Post", "project:id:${(scopes.contexts.value[1].context as ProjectPermissionContext).project.id}:Project.View"),
            scopeText.value.split(' ').toSet())
        scopes.setAll(true)
        // Turning on all rights replaces the whole scope text with a single wildcard, whatever
        // entries it held before.
        assertEquals("**", scopeText.value)
    }
}

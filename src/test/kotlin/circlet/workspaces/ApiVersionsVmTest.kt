/*
 * Signs in through WorkspaceManagerImpl against a local TeamServer and checks the workspace's
 * ApiVersionsVm and the rights its organization settings load. Each test instance starts one
 * server with profile, organization and workspace handlers, and one lifetime; close stops both
 * after each test. When signIn gets settings, they supply the server version and granted flags
 * directly; with null, the workspace asks the server for them.
 */
package circlet.workspaces

import circlet.client.api.AppSettings
import circlet.client.api.M2
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.settings.ApiFlags
import circlet.platform.client.onUi
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.currentCoroutineContext
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlagGrant
import platform.common.CommonFlags
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.LoadingValue
import runtime.reactive.awaitValue
import teamserver.OrganizationStub
import teamserver.ProfilesStub
import teamserver.TeamServer
import teamserver.WorkspaceStub

/**
 * API versions and organization settings of a workspace signed in through WorkspaceManagerImpl.
 */
class ApiVersionsVmTest {
    /**
     * The token has three dot-separated parts; the middle one is the unpadded URL-safe Base64 of a
     * JSON object whose sub is "user-1". The server is started with the same token that signIn
     * presents.
     */
    private val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".s"
    /**
     * Port 0 lets the server pick a free port, which signIn then reads from server.url.
     */
    private val server = TeamServer(0, token).start()
    private val profiles = ProfilesStub(server).register()
    private val org = OrganizationStub(server).register()
    private val stub = WorkspaceStub(server, profiles).register()
    /**
     * Every workspace manager built in a test shares this lifetime, which close terminates.
     */
    private val lifetime = LifetimeSource()

    init {
        // Deserializers and arenas are registered on the global registry before any sign-in.
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
        registerArenas(ExtendableSerializationRegistry.global.arenasRegistry)
    }

    @AfterTest
    fun close() {
        lifetime.terminate()
        server.stop()
    }

    private suspend fun signIn(settings: AppSettings?): Workspace {
        // Both persistences are in memory with persistence disabled, the host is empty, and HTTP
        // goes through JDK11Http.
        val manager = WorkspaceManagerImpl(
            lifetime, settings, object : WorkspaceManagerHost {}, InMemoryPersistence(), InMemoryPersistence(),
            PersistenceConfiguration.Disabled, WorkspaceConfiguration(server.url, http = JDK11Http)
        )
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        // The workspace is read right after signInWithToken returns and is expected to be set.
        return manager.workspace.value!!
    }

    @Test
    fun `the host's settings grant the flags, and a granted call runs with the grant`() = onUi {
        // Only v2023_2 is granted, under the CommonFlags name; M2's flag is not.
        val ws = signIn(AppSettings("2024.1", onPrem = false, versions = ApiFlags(mapOf(CommonFlags.name to listOf(CommonFlags.v2023_2.id)))))
        val vm = ws.apiVersionsVm

        assertEquals("2024.1", vm.serverVersion.value)
        assertTrue(vm.isFeatureEnabled(CommonFlags.v2023_2))
        assertFalse(vm.isFeatureEnabled(M2.Flags.ChatGroupNotifications))
        assertTrue(vm.flagProperty(CommonFlags.v2023_2).value)
        // A granted call runs its block with an ApiFlagGrant in the coroutine context that holds
        // the granted flag.
        assertEquals(setOf(CommonFlags.v2023_2), vm.ifApiFlagGranted(CommonFlags.v2023_2) { currentCoroutineContext()[ApiFlagGrant]?.flags })
        // A call that is not granted skips the block and returns null, or returns the else block's
        // result when one is given.
        assertNull(vm.ifApiFlagGranted(M2.Flags.ChatGroupNotifications) { "called" })
        assertEquals("else", vm.ifApiFlagGranted(M2.Flags.ChatGroupNotifications, { "called" }, { "else" }))
    }

    @Test
    fun `without settings the workspace asks the server for its version and flags`() = onUi {
        // These server-side values apply only because signIn passes null settings.
        stub.serverVersion = "2024.2"
        stub.grantApiFlags(M2.Flags.name, setOf(M2.Flags.ChatGroupNotifications.id))
        val vm = signIn(null).apiVersionsVm

        // waits for the server's answer
        assertTrue(vm.isFeatureEnabled(M2.Flags.ChatGroupNotifications))
        assertFalse(vm.isFeatureEnabled(CommonFlags.v2023_2))
        // The version cell can be null until the server answers, so the test waits for a value.
        assertEquals("2024.2", vm.serverVersion.awaitValue(timeoutMillis = 15_000) { it != null })
    }

    @Test
    fun `the organization's rights come from the server when the flag is granted, else none`() = onUi {
        // These are the rights the server will return when asked.
        stub.availableRights = listOf("Profile.View", "Project.Create")
        // v2023_2 is granted here, so allRights loads the server's set.
        val granted = signIn(AppSettings("2024.1", onPrem = false, versions = ApiFlags(mapOf(CommonFlags.name to listOf(CommonFlags.v2023_2.id)))))
        assertEquals(
            LoadingValue.Loaded(setOf("Profile.View", "Project.Create")),
            granted.orgSettingsVm.allRights.awaitValue(timeoutMillis = 15_000) { it is LoadingValue.Loaded }
        )

        // Without any flag, allRights still ends up Loaded, holding null.
        val notGranted = signIn(AppSettings("2022.1", onPrem = true, versions = ApiFlags(emptyMap())))
        assertEquals(LoadingValue.Loaded(null), notGranted.orgSettingsVm.allRights.awaitValue(timeoutMillis = 15_000) { it is LoadingValue.Loaded })
    }
}

/*
 * Tests ProfileSettingsVMImpl as a signed-in Workspace exposes it. Every test instance starts a
 * server with profile, organization, workspace and settings stubs. Each sign-in builds its own
 * WorkspaceManagerImpl with in-memory persistence. The first test changes a setting, then checks
 * the property, its change stream, the server's stored value, a VM rebuilt over the same client
 * and a second sign-in; the second repeats the round trip on the README server.
 */
package circlet.settings

import circlet.client.api.ChatSettings
import circlet.client.api.Settings
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.onUi
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.workspaces.ReadmeServer
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceManagerImpl
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import teamserver.OrganizationStub
import teamserver.ProfileSettingsStub
import teamserver.ProfilesStub
import teamserver.TeamServer
import teamserver.WorkspaceStub

/**
 * ProfileSettingsVMImpl as the signed-in Workspace builds it, against the stand-in.
 */
class ProfileSettingsVMImplTest {
    /**
     * A three-part token whose middle part is the URL-safe, unpadded Base64 of a claims object
     * with sub user-1. The server and every sign-in share it, so each sign-in is the same member.
     */
    private val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".s"
    /**
     * Port 0 lets the server take a free port; its url is handed to each workspace configuration.
     */
    private val server = TeamServer(0, token).start()
    private val profiles = ProfilesStub(server).register()
    private val org = OrganizationStub(server).register()
    private val workspaceServices = WorkspaceStub(server, profiles).register()
    /**
     * Keeps the member's settings, so tests can read back what the client wrote.
     */
    private val settings = ProfileSettingsStub(server, profiles).register()
    private val lifetime = LifetimeSource()

    /**
     * Registers API deserializers and arenas on the global registry and grants the profile
     * settings flag before any client or sign-in exists.
     */
    init {
        val registry = ExtendableSerializationRegistry.global
        ApiClassesDeserializer(registry).registerDeserializers()
        registerArenas(registry.arenasRegistry)
        workspaceServices.grantApiFlags(Settings.Flags.name, setOf(Settings.Flags.ProfileSettings.id))
    }

    /**
     * The lifetime is terminated first, so workspace work ends before the server it talks to
     * stops.
     */
    @AfterTest
    fun close() {
        lifetime.terminate()
        server.stop()
    }

    private suspend fun signIn(): Workspace {
        // Each call builds its own manager, so a second call acts as another client of the same
        // member.
        val manager = WorkspaceManagerImpl(
            lifetime,
            settings = null,
            host = object : WorkspaceManagerHost {},
            clientPersistence = InMemoryPersistence(),
            authPersistence = InMemoryPersistence(),
            persistenceConfiguration = PersistenceConfiguration.Disabled,
            wsConfig = WorkspaceConfiguration(server.url, http = JDK11Http)
        )
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        // assertNotNull fails the test if the sign-in left no workspace, and otherwise returns it.
        return assertNotNull(manager.workspace.value)
    }

    @Test
    fun `a changed setting is kept by the server and read by the next sign-in`() = onUi {
        val ws = signIn()
        val vm = ws.profileSettings
        // Waits up to 15 s for the settings to be ready before reading any property.
        vm.ready.awaitTrue(lifetime, 15_000)
        val sendOnEnter = vm.getProperty(ChatSettings.sendOnEnter)
        // never set: the field's default
        assertEquals(true, sendOnEnter.value)
        // Nothing is stored yet, so the true read above is the field's default.
        assertNull(settings.setting(ws.meID, ChatSettings.sendOnEnter.selector))
        val seen = mutableListOf<Pair<Boolean, Boolean>>()
        // Records each change with its previous value, so the test can see a single true-to-false
        // step.
        sendOnEnter.forEachWithPrevious(lifetime) { old, new -> seen += old to new }

        // Once alterSetting returns, the property, the change stream and the server all hold the
        // new value.
        vm.alterSetting(ChatSettings.sendOnEnter, false)
        assertEquals(false, sendOnEnter.value)
        assertEquals(listOf(true to false), seen)
        assertEquals(false, settings.setting(ws.meID, ChatSettings.sendOnEnter.selector)?.get("value")?.asBoolean())
        // the member's settings are kept in the client's local cache: a settings VM built over the same storage reads the
        // changed value before it asks the server
        withTimeout(15_000) {
            // Polls every 100 ms with a fresh VM on a nested lifetime, reading its value at once,
            // until the locally cached false shows.
            while (ProfileSettingsVMImpl(lifetime.nested(), ws.client, ws).getProperty(ChatSettings.sendOnEnter).value) delay(100)
        }

        // another client of the same member reads it from the member's settings arena
        val other = signIn().profileSettings
        // Waits up to 15 s for the second client's settings to be ready.
        other.ready.awaitTrue(lifetime, 15_000)
        // Waits for false instead of reading the value once, since the second client may show the
        // default before the arena arrives.
        assertEquals(false, other.getProperty(ChatSettings.sendOnEnter).awaitValue(lifetime, 15_000) { !it })
        // a setting never changed still reads its default
        assertEquals(false, other.getProperty(ChatSettings.linkPasteOverText).value)
    }

    @Test
    fun `on the README's server a changed setting is read by the next sign-in`() = onUi {
        ReadmeServer().use { s ->
            val vm = s.signIn().profileSettings
            // The same round trip on the README server: a setting written by one sign-in is read
            // by the next.
            vm.ready.awaitTrue(s.lifetime, 15_000)
            vm.alterSetting(ChatSettings.sendOnEnter, false)

            val other = s.signIn().profileSettings
            other.ready.awaitTrue(s.lifetime, 15_000)
            assertEquals(false, other.getProperty(ChatSettings.sendOnEnter).awaitValue(s.lifetime, 15_000) { !it })
        }
    }
}

/*
 * Exercises WorkspaceManagerImpl against a TeamServer started with one token and with profile,
 * organization and workspace services registered. The tests cover token sign-in publishing a
 * workspace, sign-out ending it, restoring a sign-in from authPersistence without a token, and
 * refusing a wrong token. Every manager shares one lifetime, which close terminates after each
 * test along with the server. Storage is in memory, so a second manager sees the first's saved
 * state only when handed the same authPersistence instance.
 */
package circlet.workspaces

import circlet.client.api.TD_Language
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.onUi
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import teamserver.OrganizationStub
import teamserver.ProfilesStub
import teamserver.TeamServer
import teamserver.WorkspaceStub

/**
 * Signing in and out through WorkspaceManagerImpl against the team server stand-in.
 */
class WorkspaceManagerImplTest {
    /**
     * The server is started with this exact string; the wrong-token test builds one that differs
     * only in its signature part.
     */
    private val token = jwt("user-1", "right")
    private val server = TeamServer(0, token).start()
    private val profiles = ProfilesStub(server).register()
    private val org = OrganizationStub(server).register()
    private val workspaceServices = WorkspaceStub(server, profiles).register()
    private val lifetime = LifetimeSource()

    init {
        val registry = ExtendableSerializationRegistry.global
        ApiClassesDeserializer(registry).registerDeserializers()
        registerArenas(registry.arenasRegistry)
    }

    @AfterTest
    fun close() {
        lifetime.terminate()
        server.stop()
    }

    /**
     * Makes a new manager per call; passing an earlier manager's authPersistence lets it find that
     * manager's saved sign-in, while the default gives it empty storage.
     */
    private fun manager(authPersistence: Persistence = InMemoryPersistence()) = WorkspaceManagerImpl(
        lifetime,
        settings = null,
        host = object : WorkspaceManagerHost {},
        clientPersistence = InMemoryPersistence(),
        authPersistence = authPersistence,
        persistenceConfiguration = PersistenceConfiguration.Disabled,
        wsConfig = WorkspaceConfiguration(server.url, http = JDK11Http)
    )

    @Test
    fun `signing in publishes the workspace of the token's user, and signing out ends it`() = onUi {
        val manager = manager()
        manager.signInWithToken(TokenInfo(token, null, null, ""))

        val ws = assertNotNull(manager.workspace.value)
        // meID must match the id in the profile service's me record, and the English language is
        // filled in during sign-in.
        assertEquals(profiles.me["id"].asText(), ws.meID)
        assertEquals("me", ws.me.value.username)
        assertEquals("en", ws.englishLanguage.value.code)

        manager.signOut(terminateSessions = true, clearStorage = true)
        assertNull(manager.workspace.value)
        // nothing is left to sign in with
        assertFalse(manager(manager.authPersistence).signInNonInteractive())
    }

    @Test
    fun `the saved state signs in again without a token and without a call`() = onUi {
        val authPersistence = InMemoryPersistence()
        manager(authPersistence).signInWithToken(TokenInfo(token, null, null, ""))

        val restored = manager(authPersistence)
        assertTrue(restored.signInNonInteractive())
        val ws = assertNotNull(restored.workspace.value)
        assertEquals(profiles.me["id"].asText(), ws.me.value.id)
        assertEquals(token, ws.client.token.accessToken)
        // Round-trips the current state through its string form to check that the profile and the
        // English language survive serialization unchanged.
        val state = workspaceStateFromString(workspaceStateToString(ws.currentState(ws.client.token)))
        assertEquals(ws.me.value, state.profile)
        assertEquals<TD_Language>(ws.englishLanguage.value, state.englishLanguage)
    }

    @Test
    fun `signing out ends the client of a saved-state sign-in`() = onUi {
        val authPersistence = InMemoryPersistence()
        manager(authPersistence).signInWithToken(TokenInfo(token, null, null, ""))
        val restored = manager(authPersistence)
        assertTrue(restored.signInNonInteractive())
        val client = assertNotNull(restored.workspace.value).client
        restored.signOut(terminateSessions = false, clearStorage = false)
        // Both flags are false, so the client's lifetime is ended by sign-out itself, not by
        // session termination or storage clearing.
        assertTrue(client.lifetime.isTerminated)
    }

    @Test
    fun `a wrong token is refused and leaves the manager signed out`() = onUi {
        val authPersistence = InMemoryPersistence()
        val manager = manager(authPersistence)
        // RpcException propagates out of signInWithToken; afterwards neither this manager nor a
        // new one over the same storage has a workspace or a saved sign-in.
        assertFailsWith<RpcException> { manager.signInWithToken(TokenInfo(jwt("user-1", "wrong"), null, null, "")) }
        assertNull(manager.workspace.value)
        assertFalse(manager(authPersistence).signInNonInteractive())
    }

    /** A token shaped as the server's (header.payload.signature), whose subject names the storage. */
    private fun jwt(sub: String, signature: String): String =
        "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"$sub"}""".toByteArray()) + ".$signature"
}

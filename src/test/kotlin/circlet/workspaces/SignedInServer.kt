/*
 * Builds signed-in test fixtures: SignedInTo owns a lifetime and a running TeamServer and signs in
 * by passing its token to a WorkspaceManagerImpl. SignedInServer registers the profile,
 * organization and workspace services itself, while ReadmeServer relies on the registrations
 * startTeamServer makes. Extra services must be registered on server before signIn. close
 * terminates the lifetime before stopping the server.
 */
package circlet.workspaces

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import libraries.coroutines.extra.LifetimeSource
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import teamserver.OrganizationStub
import teamserver.ProfilesStub
import teamserver.TeamServer
import teamserver.WorkspaceStub
import teamserver.startTeamServer

/**
 * Sign-in to [server] through WorkspaceManagerImpl as the example does, with [token] (the client's records registered).
 */
abstract class SignedInTo(val token: String, val server: TeamServer) : AutoCloseable {
    val lifetime = LifetimeSource()

    init {
        // Runs in the constructor, before any manager exists, and writes into the process-wide
        // global registry, so each fixture instance repeats it.
        val registry = ExtendableSerializationRegistry.global
        ApiClassesDeserializer(registry).registerDeserializers()
        registerArenas(registry.arenasRegistry)
    }

    fun manager() = workspaceManager(lifetime, server.url)

    suspend fun signIn(manager: WorkspaceManagerImpl = manager()): Workspace {
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        // The workspace is read from the manager's published property after sign-in; !! throws
        // NullPointerException if none was published.
        return manager.workspace.value!!
    }

    override fun close() {
        lifetime.terminate()
        server.stop()
    }
}

/**
 * Token in header.payload.signature form; its middle part is the URL-safe, unpadded Base64 of a
 * JSON object with subject user-1, and the same string both starts the server and signs in.
 */
private val signedInToken = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".s"

/**
 * The team server stand-in with the people, organization and workspace services; other stand-ins register on [server]
 * before [signIn].
 */
open class SignedInServer : SignedInTo(signedInToken, TeamServer(0, signedInToken).start()) {
    val profiles = ProfilesStub(server).register()
    val org = OrganizationStub(server).register()
    val workspaceServices = WorkspaceStub(server, profiles).register()
}

private const val readmeToken = "e30.eyJzdWIiOiJleGFtcGxlIn0.secret"

/**
 * The team server stand-in as the README starts it (`TeamServerKt PORT TOKEN`: startTeamServer, with every stand-in its start
 * registers), on a free port and with the README's token.
 */
class ReadmeServer : SignedInTo(readmeToken, startTeamServer(0, readmeToken))

/**
 * The workspace manager a host makes for the server at [url], as the client example does (no settings, in-memory persistence).
 */
fun workspaceManager(lifetime: LifetimeSource, url: String) = WorkspaceManagerImpl(
    lifetime, null, object : WorkspaceManagerHost {}, InMemoryPersistence(), InMemoryPersistence(),
    PersistenceConfiguration.Disabled, WorkspaceConfiguration(url, http = JDK11Http)
)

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
 * The team server stand-in with the people, organization and workspace services, and sign-in through WorkspaceManagerImpl
 * as the example does; other stand-ins register on [server] before [signIn].
 */
open class SignedInServer : AutoCloseable {
    val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".s"
    val server = TeamServer(0, token).start()
    val profiles = ProfilesStub(server).register()
    val org = OrganizationStub(server).register()
    val workspaceServices = WorkspaceStub(server, profiles).register()
    val lifetime = LifetimeSource()

    init {
        val registry = ExtendableSerializationRegistry.global
        ApiClassesDeserializer(registry).registerDeserializers()
        registerArenas(registry.arenasRegistry)
    }

    fun manager() = workspaceManager(lifetime, server.url)

    suspend fun signIn(manager: WorkspaceManagerImpl = manager()): Workspace {
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        return manager.workspace.value!!
    }

    override fun close() {
        lifetime.terminate()
        server.stop()
    }
}

/**
 * The team server stand-in as the README starts it (`TeamServerKt PORT TOKEN`: startTeamServer, with every stand-in its start
 * registers), on a free port and with the README's token, and sign-in to it through WorkspaceManagerImpl.
 */
class ReadmeServer : AutoCloseable {
    private val token = "e30.eyJzdWIiOiJleGFtcGxlIn0.secret"
    private val server: TeamServer
    val lifetime = LifetimeSource()

    init {
        val registry = ExtendableSerializationRegistry.global
        ApiClassesDeserializer(registry).registerDeserializers()
        registerArenas(registry.arenasRegistry)
        server = startTeamServer(0, token)
    }

    suspend fun signIn(): Workspace {
        val manager = workspaceManager(lifetime, server.url)
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        return manager.workspace.value!!
    }

    override fun close() {
        lifetime.terminate()
        server.stop()
    }
}

/**
 * The workspace manager a host makes for the server at [url], as the client example does (no settings, in-memory persistence).
 */
fun workspaceManager(lifetime: LifetimeSource, url: String) = WorkspaceManagerImpl(
    lifetime, null, object : WorkspaceManagerHost {}, InMemoryPersistence(), InMemoryPersistence(),
    PersistenceConfiguration.Disabled, WorkspaceConfiguration(url, http = JDK11Http)
)

package circlet.m2.channel

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceManagerImpl
import libraries.coroutines.extra.LifetimeSource
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import teamserver.BillingStub
import teamserver.M2Stub
import teamserver.OrganizationStub
import teamserver.ProfileSettingsStub
import teamserver.ProfilesStub
import teamserver.TeamServer
import teamserver.WorkspaceStub

/** A team server stand-in with the chat services and a workspace signed in to it through WorkspaceManagerImpl. */
class ChannelMessagesTestSupport : AutoCloseable {
    val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".s"
    val server = TeamServer(0, token).start()
    val profiles = ProfilesStub(server).register()
    val org = OrganizationStub(server).register()
    val stub = WorkspaceStub(server, profiles).register()
    val m2 = M2Stub(server, profiles).register()
    val settings = ProfileSettingsStub(server, profiles).register()
    val billing = BillingStub(server).register()
    val lifetime = LifetimeSource()
    val me get() = profiles.me["id"].asText()

    init {
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
        registerArenas(ExtendableSerializationRegistry.global.arenasRegistry)
    }

    override fun close() {
        lifetime.terminate()
        server.stop()
    }

    suspend fun signIn(): Workspace {
        val manager = WorkspaceManagerImpl(
            lifetime, null, object : WorkspaceManagerHost {}, InMemoryPersistence(), InMemoryPersistence(),
            PersistenceConfiguration.Disabled, WorkspaceConfiguration(server.url, http = JDK11Http)
        )
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        return manager.workspace.value!!
    }

    /** Opens the shared channel "general" (id [id]) on the server with the user subscribed and [count] messages "m1".."m<count>". */
    fun channel(id: String, count: Int) {
        m2.sharedChannel(id, "general")
        (1..count).forEach { m2.post(id, "m$it") }
    }

    /** The user's contact of channel [id], as the client fetches it from the server. */
    suspend fun contact(ws: Workspace, id: String): ChatContactRecord =
        Ref<ChatContactRecord>(id, ChatContactsArena.id(me), ws.client.arena).resolveOrFetchOrNull()!!
}

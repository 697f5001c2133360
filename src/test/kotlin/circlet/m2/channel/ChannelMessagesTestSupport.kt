/*
 * Sets up a signed-in server with the chat, profile settings and billing services registered when
 * the object is built, before any signIn. channel creates a shared channel and posts numbered
 * messages to it; contact fetches the user's contact for a channel from the user's contacts arena.
 */
package circlet.m2.channel

import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetchOrNull
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.workspaces.SignedInServer
import circlet.workspaces.Workspace
import teamserver.BillingStub
import teamserver.M2Stub
import teamserver.ProfileSettingsStub

/** A team server stand-in with the chat services and a workspace signed in to it through WorkspaceManagerImpl. */
class ChannelMessagesTestSupport : SignedInServer() {
    val m2 = M2Stub(server, profiles).register()
    val settings = ProfileSettingsStub(server, profiles).register()
    val billing = BillingStub(server).register()
    val me get() = profiles.me["id"].asText()

    /** Opens the shared channel "general" (id [id]) on the server with the user subscribed and [count] messages "m1".."m<count>". */
    fun channel(id: String, count: Int) {
        // The channel is created first, then its messages are posted in order, from m1 up.
        m2.sharedChannel(id, "general")
        (1..count).forEach { m2.post(id, "m$it") }
    }

    /** The user's contact of channel [id], as the client fetches it from the server. */
    suspend fun contact(ws: Workspace, id: String): ChatContactRecord =
        Ref<ChatContactRecord>(id, ChatContactsArena.id(me), ws.client.arena).resolveOrFetchOrNull()!!
}

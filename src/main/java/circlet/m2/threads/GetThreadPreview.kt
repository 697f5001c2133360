/*
 * Builds thread previews for channel messages and locates a thread's head message and parent
 * channel. Both forms of getThreadPreview only check that the message record resolves, then wrap
 * the ref in a plain preview. Only the suspending form, when asked, also fetches from the server.
 * The parent helpers go through the thread contact's details to reach the parent channel and open
 * it at the head message.
 */
package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.channelIdOrNull
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

/**
 * The thread of [message] (a message of the channel of [contact]); null when the message is not in the arena
 * (nor on the server, with [fetch]).
 */
suspend fun getThreadPreview(
    message: Ref<ChannelItemRecord>,
    contact: ChatContactRecord,
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>,
    fetch: Boolean = false
): M2ThreadPreviewVm? {
    (if (fetch) message.resolveOrFetchOrNull() else message.resolveOrNull()) ?: return null
    // The resolved record is only a presence check. The preview keeps the ref and resolves it
    // again when needed.
    return M2PlainThreadPreviewVm(lifetime, message, contact, client, me)
}

/** The thread of [message] from the arena only, as the suspending form without fetch gives it (for callers that cannot suspend). */
fun getThreadPreview(
    message: Ref<ChannelItemRecord>,
    contact: ChatContactRecord,
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>
): M2ThreadPreviewVm? {
    // Never fetches, so a message not yet in the local arena gives null even if the server has it.
    message.resolveOrNull() ?: return null
    return M2PlainThreadPreviewVm(lifetime, message, contact, client, me)
}

/** The head message of a thread, in its parent channel. */
fun getThreadParentMessageRef(details: ChatContactDetails.Thread, client: KCircletClient): Ref<ChannelItemRecord> {
    // The non-null assertion throws when the parent contact does not resolve to a channel id.
    val parentChannelId = details.parent.resolve().channelIdOrNull!!
    // Reuses the head message's id but points into the parent channel's chat arena, where the head
    // message is stored.
    return Ref(details.message.id, ChatArena.id(parentChannelId), client.arena)
}

/** The parent channel of a thread, opened at the thread's head message. */
suspend fun getThreadParentChannelVm(
    details: ChatContactDetails.Thread,
    message: Ref<ChannelItemRecord>,
    lifetime: Lifetime,
    channelsVm: ChannelsVm,
    me: Ref<TD_MemberProfile>,
    workspace: Workspace
): M2ChannelVm = channelsVm.channel(lifetime, details.parent.resolve(), M2ChannelMode.Messenger(), message.id)

package circlet.m2.headers.new_

import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.permissions.ChatPermissions
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/** What a [ChannelHeaderVMExt] is built from: the channel's contact and record, and the permissions at the time. */
class ChannelHeaderVMExtContext(
    val lifetime: Lifetime,
    val workspace: Workspace,
    val client: KCircletClient,
    val meID: String,
    val contact: Property<ChatContactRecord>,
    val record: Property<M2ChannelRecord?>,
    val permissions: ChatPermissions?
)

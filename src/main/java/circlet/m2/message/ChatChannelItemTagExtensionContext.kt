package circlet.m2.message

import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

/**
 * What a message tag extension is built for: the workspace, the channel (none outside a channel) and the tags'
 * lifetime.
 */
class ChatChannelItemTagExtensionContext(val workspace: Workspace, val channelVm: M2ChannelVm?, val lifetime: Lifetime)

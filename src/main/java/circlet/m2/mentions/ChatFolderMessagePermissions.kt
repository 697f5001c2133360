package circlet.m2.mentions

import circlet.client.api.ChannelAction
import circlet.m2.permissions.ChatPermissions

/**
 * What may be done with a message shown in a chat folder, out of its channel: see it and react to it, and, where its
 * channel can have threads, reply in its thread.
 */
fun ChatFolderMessagePermissions(message: MessageInContextDTO): ChatPermissions =
    ChatPermissions(
        setOf(ChannelAction.ViewMessages, ChannelAction.AddReactions) +
            (if (message.canHaveThreads == true) setOf(ChannelAction.SendMessages) else emptySet())
    )

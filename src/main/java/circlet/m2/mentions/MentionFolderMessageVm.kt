/*
 * Wraps a message listed in the mentions folder as a message view model that also acts as the head
 * of its own thread. The base view model gets no channel view model (the null argument) and a
 * constant threads flag built from canHaveThreads. This class supplies the thread, the contacts
 * and the open state. Callers that ask for a thread controller get this same object back.
 */
package circlet.m2.mentions

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.EmojiReactionVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.threadContact
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.settings.SettingsVM
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property

/**
 * A message of the mentions folder, shown out of its channel (the channel of [contact]) with its sender: it has no
 * channel view model, so it is not edited, deleted, quoted or pinned from here; it can be reacted to, and its thread
 * ([thread]) is the head of the message's thread where the channel [canHaveThreads]. [selected] highlights it.
 */
class MentionFolderMessageVm(
    lifetime: LifetimeSource,
    override val thread: M2ThreadPreviewVm?,
    val contact: ChatContactRecord,
    selected: Boolean,
    canHaveThreads: Boolean,
    channelKey: Property<String>,
    workspace: Workspace,
    message: ChannelItemModel,
    tags: List<MessageTag>,
    reactionsInitialState: List<EmojiReactionVM>,
    permissions: ChatPermissions?,
    newDay: Boolean
) : M2MessageVMBase(
    lifetime, null, channelKey, workspace, message, selected, false, false, tags, true,
    property(canHaveThreads), reactionsInitialState, permissions, newDay
), MessageThreadViewModel {
    /**
     * Starts closed. Whoever shows the thread flips it, and nothing in this class resets it.
     */
    override val isOpen: MutableProperty<Boolean> = mutableProperty(false)

    // a thread's notification settings are built from its channel's view model, which a folder message has not
    override val threadSettingsVm: Property<SettingsVM?> = property(null)

    /**
     * Computed on each call from the message model, this message's thread preview (possibly null)
     * and the folder contact passed in.
     */
    override fun threadContact(): ChatContactRecord = message.threadContact(client, thread, contact)

    /**
     * The parent is always the contact the folder record came with, whether or not a thread
     * exists.
     */
    override fun parentContact(): ChatContactRecord = contact

    /**
     * Never null here: the folder message answers thread requests itself.
     */
    override fun threadControllerOrNull(): MessageThreadViewModel = this
}

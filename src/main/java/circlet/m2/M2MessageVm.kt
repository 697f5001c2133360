/*
 * Models one chat message as a reactive view model. It works out from the channel whether the
 * message can carry a thread, tracks an optional editing session and whether its thread is open,
 * and reapplies the message's failed send. Editing goes through startEditing and stopEditing,
 * which share one SequentialLifetimes, so each new session ends the lifetime of the previous one.
 * Starting an edit also stops editing on every message of the channel. Thread settings are built
 * only on first access, and opening a thread highlights this message in the channel's list.
 */
package circlet.m2

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.threadContact
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageEditingController
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.M2PlainThreadPreviewVm
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.resolveOrFetchOrNull
import circlet.settings.SettingsVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.markAsLazy
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import libraries.klogging.KLoggers

private val log = KLoggers.logger("chat/M2MessageVm")

class M2MessageVm(
    lifetime: LifetimeSource,
    override val channelVm: M2ChannelVm,
    message: ChannelItemModel,
    showSender: Boolean,
    val unreadMarker: Boolean,
    newDay: Boolean,
    highlight: Boolean,
    isOpen: Boolean,
    override val thread: M2ThreadPreviewVm?,
    tags: List<MessageTag>,
    permissions: ChatPermissions?,
    reactionsInitialState: List<EmojiReactionVM> = emptyList(),
    isThreadHead: Boolean = false,
    inThread: Boolean = false,
    val firstMessage: Boolean = false,
    override val editingVm: MutableProperty<M2MessageEditingVm?> = mutableProperty(null),
    ) : M2MessageVMBase(
    lifetime,
    channelVm,
    channelVm.key,
    channelVm.channelsVm.workspace,
    message,
    highlight,
    inThread,
    isThreadHead,
    tags,
    showSender,
    lifetime.map(channelVm.canHaveThreads) {
        // The local copy lets the null check below smart-cast it for HasThreadVm.
        val thread = thread
        when {
            // A channel without thread support takes priority over any preview: canHaveThreads
            // false with a non-null thread still yields CantHaveThreadVm.
            !it -> MessageThreadVm.CantHaveThreadVm
            thread == null -> MessageThreadVm.HasNoThreadVm
            else -> MessageThreadVm.HasThreadVm(thread)
        }
    }.let { threadVm -> lifetime.map(threadVm) { it.canHaveThreads } },
    reactionsInitialState,
    permissions,
    newDay
), Lifetimed, MessageThreadViewModel, MessageEditingController {

    // Derives the thread's contact from the message, its thread preview (possibly null) and the
    // parent channel's current contact.
    override fun threadContact(): ChatContactRecord = run {
        message.threadContact(channelVm.client, thread, channelVm.contact.value)
    }

    override fun parentContact(): ChatContactRecord = channelVm.contact.value

    // Each next() ends the lifetime handed out before it, so at most one editing session per
    // message stays alive; clear() ends the current one.
    private val editingVmLifetimes = SequentialLifetimes(lifetime)

    // Recomputes whenever editingVm changes and is true while a session object is set.
    override val isEditing: Property<Boolean> = derived {
        editingVm.live != null
    }

    override val isOpen: MutableProperty<Boolean> = mutableProperty(isOpen)

    // Built on first access only; the returned property keeps following the parent and thread
    // channels.
    override val threadSettingsVm: Property<SettingsVM?> by lazy {
        markAsLazy {
            lazyThreadSettingsVm(this@M2MessageVm, message, lifetime)
        }
    }

    override val failed: Boolean get() = message.failedToSend

    // Finds the failed queued modification whose client id equals this message's id and applies it
    // again; does nothing when no such entry exists.
    fun retry() {
        val messageListVm = channelVm.messages.value

        val modificationQueueState = messageListVm.modifications.value
        modificationQueueState.failed.find { m -> m.clientId() == message.id }?.let {
            channelVm.messages.value.applyModification(it)
        }
    }

    @Deprecated("Use ChannelsNavigator or SelectedContactVm to navigate between different chats and threads")
    fun openThread() {
        // Returns early when the thread is already open or this message is itself shown inside a
        // thread.
        if (isOpen.value || inThread)
            return

        val threadPanel = channelVm.threadPanel.value ?: return

        // A message with no thread yet can only start one once delivered; a temporary message is
        // logged and rejected.
        if (thread == null) {
            if (message.isTemporary) {
                log.error { "Cannot start thread from not delivered message" }
                return
            }
        }

        val thisMessageVm = this

        // The message is highlighted only when the panel reports that it opened the preview.
        threadPanel.open(makeThreadPreview()).let { open ->
            if (open) {
                thisMessageVm.channelVm.messages.value.highlight(thisMessageVm.message.id)
            }
        }
    }

    // The plain preview is tied to the channel's lifetime, not this message's.
    fun makeThreadPreview(): M2ThreadPreviewVm = this.thread ?: M2PlainThreadPreviewVm(channelVm.lifetime, this)

    @Deprecated("Use ChannelsNavigator or SelectedContactVm to navigate between different chats and threads")
    fun closeThread() {
        // Nothing to close when the thread is not open or this message is shown inside a thread.
        if (!isOpen.value || inThread)
            return

        channelVm.threadPanel.value?.close()
        // Clears the channel highlight only if this message is highlighted.
        if (highlight) {
            channelVm.messages.value.highlight(null)
        }
    }

    // Stops editing on every message of the channel first, casting the list to M2MessagesVm and
    // each entry to M2MessageVm, so only this message ends up being edited.
    override fun startEditing() {
        (channelVm.mvms.value as M2MessagesVm).messages.forEach {
            (it as M2MessageVm).stopEditing()
        }
        editingVm.value = object : M2MessageEditingVm {
            // Taking the next lifetime ends that of any earlier session on this message.
            override val lifetime: Lifetime = editingVmLifetimes.next()
            // Edits the projected item when the message has one with a value, otherwise the
            // message itself.
            override val message: ChannelItemModel = this@M2MessageVm.message.projectedItem?.value ?: this@M2MessageVm.message
            // Loads the channel to edit in: the projected item's original channel, else this
            // channel.
            override val channel: LifetimedLoadingProperty<M2ChannelVm?> =
                load { this@M2MessageVm.getCurrentOrOriginalChannel() }
        }
    }

    override fun stopEditing() {
        // Clears the session before ending its lifetime.
        editingVm.value = null
        editingVmLifetimes.clear()
    }

    protected override fun threadControllerOrNull(): MessageThreadViewModel = this

    override fun editingController(): MessageEditingController = this

    // Uses this channel unless the message projects an item from another channel.
    suspend fun getCurrentOrOriginalChannel(): M2ChannelVm? = when {
        message.projectedItem === null -> channelVm
        else -> getOriginalChannel()
    }

    suspend fun getOriginalChannel(): M2ChannelVm? {
        // Returns null when there is no projected value or channel id, or when the contact can be
        // neither resolved nor fetched.
        val projectedId = message.projectedItem?.value?.channelId ?: return null
        val contact = Ref<ChatContactRecord>(projectedId, ChatContactsArena.id(me.id), workspace.client.arena)
            .resolveOrFetchOrNull() ?: return null
        return channelVm.channelsVm.channel(lifetime, contact, channelVm.mode)
    }
}

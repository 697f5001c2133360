/*
 * Builds the live view of one channel from reactive properties. The contact comes from the reader.
 * The channel record and message view models come from whichever list the holder currently shows.
 * The archived and deleted flags combine the record, the parent contact fetched for threads, and
 * the permissions. The init block sets up reactions that last as long as the view model: it tracks
 * readiness, resets the scroll after a long absence, reloads when view permission returns, reloads
 * after a history-limit change, and fetches the bridge once. Jumping, highlighting, editing and
 * deleting all go through the current message list, so they act on whatever list is shown at that
 * moment.
 */
package circlet.m2.channel

import circlet.platform.api.isTemporary
import circlet.client.api.M2
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.M2MessageVm
import circlet.m2.M2MessagesVm
import circlet.m2.PostponedChannelMessagesVm
import circlet.m2.PostponedMessagesVM
import circlet.m2.contacts2.bridge
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.isChannelDeleted
import circlet.m2.contacts2.parentContact
import circlet.m2.message.MessageTagsVM
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.millis
import circlet.platform.client.KCircletClient
import circlet.platform.client.propertyFetch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.defaultTimeService
import runtime.reactive.awaitValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.view
import runtime.ui

/**
 * One channel as a view shows it: its contact and record, the message list, its permissions, reading and
 * draft. [ChannelVmBuilderImpl] makes it; [ChannelsVm] keeps it while views use it.
 */
class M2ChannelVm(
    val channelsVm: ChannelsVm,
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    val readerVm: M2ReaderVm,
    val mode: M2ChannelMode,
    val scrollController: ChatScrollableController,
    val visibility: ChannelVisibility,
    val draftContainer: M2DraftContainer,
    val messageListHolder: M2MessageListHolder,
    val workspace: Workspace,
    val messagesContainer: ChatMessagesContainer,
    private val permissionsSupport: ChatPermissionsLiveSupport,
    postponedMessages: PostponedMessagesVM?
) : Lifetimed {

    companion object {
        /**
         * Used only by resetLimit, for a debug line.
         */
        private val log = libraries.klogging.KLoggers.logger("M2ChannelVm")

        /**
         * Only wraps the arguments in a ChannelVmBuilderImpl. By default, m2 wraps the channels
         * view model's client API in M2Ex, and no message list provider or postponed messages are
         * passed.
         */
        fun builder(
            featureFlags: runtime.featureFlags.FeatureFlagsProvider,
            channelsVm: ChannelsVm,
            lifetime: Lifetime,
            me: Ref<TD_MemberProfile>,
            mode: M2ChannelMode,
            m2: M2 = circlet.client.M2Ex(channelsVm.client.api.m2()),
            messageListProvider: M2MessageListProvider? = null,
            workspace: Workspace,
            postponedMessages: PostponedMessagesVM? = null
        ): ChannelVmBuilder =
            ChannelVmBuilderImpl(channelsVm, lifetime, me, mode, featureFlags, m2, messageListProvider, workspace, postponedMessages)
    }

    /** The shown message list (all messages, or those a filtering provider keeps). */
    val messages: Property<M2MessageListVm> get() = messageListHolder.currentMessages

    /**
     * Delegates to the reader, so this view model and the reader that marks messages read always
     * share the same contact property.
     */
    val contact: Property<ChatContactRecord> get() = readerVm.contact

    /** The contact as a record property, for readers that name it so. */
    val contactRecord: Property<ChatContactRecord> get() = contact

    /**
     * Derived from the contact, so it changes whenever the contact record changes.
     */
    val key: Property<String> = map(contact) { it.key }

    /**
     * Null when channelIdOrNull finds no id; setInitialRevision then keeps the draft container's
     * own id.
     */
    val channelId: Property<String?> = map(contact) { it.channelIdOrNull }

    /**
     * Subscribes again whenever the holder swaps in another list, such as a filtered one, and then
     * follows that list's channel record.
     */
    val channel: Property<M2ChannelRecord?> = flatMap(messages) { list -> map(list.channel) { it } }

    /**
     * Null while the channel record is unknown or has no contact extension.
     */
    val contactInfo: Property<M2ChannelContactInfo?> = map(channel) { it?.contact?.ext }

    /** What the channel is about (an issue, a review ...), when its contact info tells. */
    val contentInfo: Property<M2ChannelContentInfo?> = map(contactInfo) { it as? M2ChannelContentInfo }

    /**
     * Defaults to true when there is no content info, so only content info can turn threads off.
     */
    val canHaveThreads: Property<Boolean> = map(contentInfo) { it?.canHaveThreads ?: true }

    /**
     * Null until permissions are known; deleted treats null as not refusing.
     */
    val permissions: Property<ChatPermissions?> get() = permissionsSupport.permissions

    /**
     * A false value makes deleted true, and a change from false to true reloads the messages (see
     * init).
     */
    val hasPrivateAccess: Property<Boolean> get() = permissionsSupport.hasViewPermission

    /** The channel's header (its kind's extension, pinned messages, notification settings). */
    val header: circlet.m2.headers.new_.ChannelHeaderVM by lazy { circlet.m2.headers.new_.ChannelHeaderVM(this) }

    /**
     * Each parent fetch takes the next lifetime, which ends the previous one, so only the latest
     * contact's parent keeps feeding parentRecord.
     */
    private val parentFetchLifetimes = SequentialLifetimes(lifetime)

    /** The record the channel belongs to: the parent contact of a thread, else nothing. */
    val parentRecord: Property<*> = flatMap(contact) { record ->
        val parent = record.parentContact()
        // When the contact has no parent, this is a constant null property, so archived and
        // deleted use only the channel's own flags.
        if (parent == null) property(null) else launchFetch(parent)
    }

    /**
     * True if the record, its channel or the parent contact is archived; a null record counts as
     * not archived.
     */
    val archived: Property<Boolean> = map(channel, parentRecord) { record, parent ->
        record?.archived == true || record?.channelArchived == true || (parent as? ChatContactRecord)?.archived == true
    }

    /**
     * Deleted if the contact says the channel is deleted, the parent contact is deleted, view
     * access is missing, or the ViewMessages check explicitly refuses. Permissions not loaded yet
     * (null) do not count as refusing.
     */
    val deleted: Property<Boolean> = map(permissions, parentRecord, contact, hasPrivateAccess) { perms, parent, record, access ->
        record.isChannelDeleted() || (parent as? ChatContactRecord)?.deleted == true || !access ||
            perms?.check(circlet.client.api.ChannelAction.ViewMessages)?.permitted == false
    }

    /**
     * Starts false and is written only by the list reaction in init.
     */
    private val readyValue: MutableProperty<Boolean> = mutableProperty(false)

    /** Whether the shown list has its first messages; it follows the list's own state. */
    val ready: Property<Boolean> get() = readyValue

    val isActive: Property<Boolean> get() = visibility.isActive

    /** Whether the view shows an input; the view sets it. */
    val hasInput: MutableProperty<Boolean> = mutableProperty(false)

    /** The panel of this channel's threads; a channel shown as a thread panel has none. */
    val threadPanel: Property<circlet.m2.threads.M2ThreadPanelVm?> =
        mutableProperty(if (mode.threadPanel) null else circlet.m2.threads.M2ThreadPanelVm(lifetime, channelsVm))

    /** The message view models of the shown list. */
    val mvms: Property<M2MessagesVm> = flatMap(messages) { list -> map(list) { messageVms(it) } }

    /**
     * Created on first use; tags are computed from the values of whichever list is current.
     */
    val messagesTagsVm: MessageTagsVM by lazy {
        MessageTagsVM(lifetime, workspace, this, map(flatMap(messages) { list -> map(list) { it } }) { it.values })
    }

    /**
     * Follows the current list's processing flag and switches along with the list.
     */
    val modificationProcessing: Property<Boolean> = flatMap(messages) { it.modificationsProcessing }

    /**
     * Null unless a postponed messages view model was passed in.
     */
    val postponed: PostponedChannelMessagesVm? = postponedMessages?.let { PostponedChannelMessagesVm(this, it, lifetime) }

    /**
     * Stays null until the bridge fetch in init delivers its first record.
     */
    private val bridgeValue: MutableProperty<ChatContactBridgeWrapper?> = mutableProperty(null)

    /** The contact's bridge record, fetched while the channel lives. */
    val bridge: Property<ChatContactBridgeWrapper?> get() = bridgeValue

    /**
     * Holds one nested lifetime per shown message id. It is reused across list rebuilds, so a
     * message's lifetime lasts as long as the message stays shown. messageVms ends the lifetimes
     * of messages that leave the list.
     */
    private val messageLifetimes = HashMap<String, LifetimeSource>()

    init {
        // Registers this channel with the draft container before any reaction below is set up.
        draftContainer.initChannel(this)
        // Subscribes to each new list. ready is true while that list is ready locally or from the
        // server, and falls back to false with it.
        messages.view(lifetime) { lt, list -> list.forEach(lt) { readyValue.value = it.ready || it.serverReady } }

        // After more than five minutes away, a view kept at an old position goes back to the bottom.
        var lastVisible: Long? = null
        // Stores the time the channel became inactive. When it becomes active again, an absence
        // over 300000 ms tries a scroll reset; for example, leaving at t and returning at t+400000
        // resets, while returning at t+200000 does not.
        visibility.isActive.forEachWithPrevious(lifetime) { prev, next ->
            if (prev && !next) lastVisible = defaultTimeService.now()
            else if (!prev && next) {
                // Null until the channel has been inactive once, so the first activation never
                // resets.
                val since = lastVisible
                if (since != null && defaultTimeService.now() - since > 300000L) resetScrollAfterInactivity()
            }
        }

        // Regaining the view permission reloads the messages.
        permissionsSupport.hasViewPermission.forEachWithPrevious(lifetime) { prev, next ->
            if (!prev && next) launch(lifetime, ui) { messages.value.reload() }
        }

        // A list cut at the history limit loads again once the limit changes.
        var resetStateDueToLimits = false
        // Set when any shown list reports a message cut off by the history limit. Only a limit
        // change that uses it clears it.
        messages.forEach(lifetime) { list -> list.forEach(lifetime) { if (it.firstAfterLimitMessage != null) resetStateDueToLimits = true } }
        // A limit change reloads only if a cut was seen since the last reset; otherwise the change
        // is ignored.
        channelsVm.searchHistoryLimit.forEach(lifetime) {
            if (resetStateDueToLimits) {
                // Cleared before launching, so a second limit change arriving before a new cut
                // starts no further reset.
                resetStateDueToLimits = false
                launch(lifetime, ui) { resetLimit() }
            }
        }

        // Runs once: it waits for a non-temporary contact, then follows that contact's bridge
        // record for the view model's lifetime.
        launch(lifetime, ui) {
            // a draft's temporary contact (a thread not started yet) has no bridge on the server until its channel exists
            val contact = contact.awaitValue(lifetime, null) { !it.isTemporary() }
            // The mark is ended on every bridge update, the first of which is the fetch's arrival.
            val mark = UserTiming.start("bridge:" + contact.key)
            val ref: Ref<ChatContactBridgeRecord> = contact.bridge(client.arena)
            ref.propertyFetch().forEach(lifetime) {
                bridgeValue.value = ChatContactBridgeWrapper(it, true)
                UserTiming.end(mark)
            }
        }
    }

    /**
     * Returns at once a property that is null until the parent record arrives and then follows it.
     * Calling this again stops the earlier fetch.
     */
    private fun launchFetch(parent: Ref<ChatContactRecord>): Property<ChatContactRecord?> {
        val result = mutableProperty<ChatContactRecord?>(null)
        val fetchLifetime = parentFetchLifetimes.next()
        launch(fetchLifetime, ui) { parent.propertyFetch().forEach(fetchLifetime) { result.value = it } }
        return result
    }

    /**
     * Rebuilds every message view model for one list version. It first ends the lifetimes of
     * messages no longer shown. It then walks the messages in order, keeping the previous one to
     * decide the unread marker, the date separator and whether to show the sender.
     */
    private fun messageVms(list: M2MessageList): M2MessagesVm {
        val shown = list.values.map { it.id }.toSet()
        // Terminating the lifetime ends whatever the removed message's view model started under
        // it.
        messageLifetimes.keys.filter { it !in shown }.forEach { messageLifetimes.remove(it)?.terminate() }
        // The read time is read once per rebuild; a change to the contact alone does not rebuild
        // the view models.
        val readTime = contact.value.readTime
        var prev: ChannelItemModel? = null
        val vms = list.values.map { message ->
            val lt = messageLifetimes.getOrPut(message.id) { lifetime.nested() }
            // The marker goes on the first message newer than the read time that follows one at or
            // before it. For example, with read time 100 and message times 90, 110 and 120, only
            // 110 is marked. The first message never gets a marker.
            val unreadMarker = readTime != null && prev != null && message.time > readTime.millis && prev!!.time <= readTime.millis
            // Whether a day starts here is left to newDay, which is told whether this is the first
            // message. With date separators off in the mode, it is always false.
            val newDay = mode.withDateSeparators && circlet.m2.message.M2MessageVMBase.newDay(prev == null, prev, message)
            // The sender is shown when the author differs from the previous message's author or
            // the mode forces it.
            val vm = M2MessageVm(
                lt, this, message,
                showSender = prev?.author != message.author || mode.forceShowSender(message),
                unreadMarker = unreadMarker,
                newDay = newDay,
                highlight = list.highlightedMessageId == message.id,
                isOpen = false,
                thread = null,
                tags = emptyList(),
                permissions = permissions.value
            )
            prev = message
            vm
        }
        // The first-after-limit message is mapped to its view model; the result is null when the
        // list has no such message or it was not built.
        return M2MessagesVm(vms, list.hasNext, list.hasPrev, list.firstAfterLimitMessage?.let { first -> vms.firstOrNull { it.message.id == first.id } })
    }

    /**
     * Only a view kept at its position, or one focused on a message that is not the first unread,
     * is moved. It is moved only when the list already reaches the newest message and shows an
     * unread marker.
     */
    private fun resetScrollAfterInactivity() {
        val contentMode = scrollController.mode.value
        val shouldReset = when (contentMode) {
            is ChatScrollableMode.KeepPosition -> true
            is ChatScrollableMode.FocusMessage -> !contentMode.unread
            else -> false
        }
        val mvm = mvms.value
        if (shouldReset && !mvm.hasNext && mvm.messages.any { it.unreadMarker }) {
            // Clears any highlighted message before going back to the bottom.
            if (messages.value.value.highlightedMessageId != null) messages.value.highlight(null)
            scrollController.setMode(ChatScrollableMode.ScrollToBottom, "Reset scroll after channel inactivity timeout")
            // Hands the controller the current view models, server readiness and activity, so it
            // can act on the new mode without waiting for a list change.
            scrollController.onMessagesUpdate(mvm, messages.value.value.serverReady, visibility.isActive.value)
        }
    }

    /** Loads the messages again from the newest, after the history limit changed. */
    suspend fun resetLimit() {
        if (log.isDebugEnabled) log.debug("Load prev because limit is reset")
        // Acts on the list shown now, which may be a filtered one.
        messages.value.resetLimit()
    }

    /** Shows the list around the message and focuses it. */
    suspend fun jumpTo(messageId: String) {
        // The predicate finds the message among loaded ones, and the MessageLink position is
        // passed along with it. The scroll focuses the message only if one was found.
        messages.value.jumpTo({ it.id == messageId }, MessagesRangePosition.MessageLink(messageId)) { message ->
            if (message != null) scrollController.setMode(ChatScrollableMode.FocusMessage(message.id), "Jump to ${message.id}")
        }
    }

    suspend fun jumpToLatest() {
        // Loads the newest page before switching the scroll to the bottom.
        messages.value.jumpToLatest()
        scrollController.setMode(ChatScrollableMode.ScrollToBottom, "Jump to latest")
    }

    /**
     * Works on the current list; a null id clears the highlight.
     */
    fun highlight(messageId: String?) = messages.value.highlight(messageId)

    /**
     * Delegates to the reader, which reads up to the newest non-temporary message of all messages.
     */
    suspend fun readAll() = readerVm.readAll()

    /** The draft input starts from the current draft revision again. */
    fun setInitialRevision() {
        // Always assigns the container's channel id, even when it is unchanged; with no channel id
        // here, the container's own id is written back.
        draftContainer.channelId.value = channelId.value ?: draftContainer.channelId.value
    }

    /** The channel's additional view model (per content kind, from channelAdditionalVmEP); ChannelsVm retains it. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadAdditionalVm(lifetime: Lifetime): runtime.reactive.LoadingProperty<Any> =
        circlet.m2.ChannelsVmRetainAdditionalVm(this)(lifetime) as runtime.reactive.LoadingProperty<Any>

    /** Sends an edit of the message (text, attachments and mentions). */
    fun alterMessage(messageId: String, text: String, attachments: List<circlet.client.api.AttachmentIn>?, mentions: List<circlet.client.api.EntityMention>?, pending: Boolean) {
        // Only the id, text, attachments and mentions go into the edit.
        messages.value.applyModification(
            circlet.client.api.EditMessage(messageId, text, attachments, mentions)
        )
    }

    /** Deletes the message, or for a projected message the original one in its own channel. */
    suspend fun deleteCurrentOrOriginalMessage(messageId: String) {
        // Looks only among loaded messages. A message not loaded is treated as not projected and
        // deleted by its id in this channel.
        val item = messages.value.value.values.firstOrNull { it.id == messageId }
        // A projected message carries its original as a property, whose current value is the
        // message to delete.
        val original = item?.projectedItem?.value
        if (original == null) {
            messages.value.applyModification(circlet.client.api.DeleteMessage(messageId))
            return
        }
        // The original channel is found through the message's view model; if the view model or
        // channel is missing, nothing is deleted.
        val vm = mvms.value.messages.firstOrNull { it.message.id == messageId }?.getOriginalChannel() ?: return
        // Deletes by the original's id in the original channel's current list.
        vm.messages.value.applyModification(circlet.client.api.DeleteMessage(original.id))
    }
}

/*
 * Turns the selected chat contact into the state the chat panel shows, and exposes it as a
 * reactive property. Each change of the selected contact's state first goes through routing. It
 * then becomes either an external location, or an AlmostCurrentChannel that updateChannel builds
 * on the UI dispatcher, and that result is stored in almostCurrentChannel. A derived property
 * combines that holder with the channel's permissions, readiness, content and message jumper to
 * produce a ChatPanelState. The main channel view model is reused while the main channel id stays
 * the same; otherwise a new lifetime is started, and thread panels and metrics recorders are then
 * updated on top of the main channel.
 */
package circlet.chats

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelInfoNavigationSource
import circlet.client.api.ChannelInfoPopupTab
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.ContactState
import circlet.m2.contacts2.ContactStateRequest
import circlet.m2.contacts2.SelectedContactVm
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.isChannelDeleted
import circlet.m2.contacts2.parentContact
import circlet.m2.contacts2.parentMessageId
import circlet.m2.jumper.MessageJumperVMImpl
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.m2.threads.getThreadPreview
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.api.id
import circlet.platform.api.millis
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.metrics.product.Metrics
import circlet.workspaces.Workspace

import runtime.Ui
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.asNullable
import runtime.reactive.hasValue
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.awaitFirst
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.isLoaded
import runtime.reactive.isLoading
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.skip
import runtime.reactive.view
import runtime.routing.Location

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Implements Property by delegating value and forEach to the derived currentChannel. Host-specific
 * behaviour (message jumper, app focus, info popup, routing, external locations, predefined states
 * and mode override) is passed in as functions.
 */
internal class CurrentChannelVM(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val metrics: Metrics,
    val selectedContact: SelectedContactVm,
    private val messageJumperVmProvider: (l: Lifetimed, channel: M2ChannelVm) -> Property<MessageJumperVMImpl?>,
    private val isAppFocused: (Lifetimed) -> Property<Boolean>,
    private val channelInfoPopupController: (Lifetimed, tabChange: (ChannelInfoPopupTab?) -> Unit) -> ChannelInfoPopupController,
    private val overrideChannelMode: (mode: M2ChannelMode, M2ThreadPreviewVm?) -> M2ChannelMode = { mode, _ -> mode },
    private val externalLocationProvider: (ChatContactRecord, ContactStateRequest) -> Location?,
    private val handleRouting: (contactState: ContactState, externalLocation: Location?, log: KLogger) -> Unit,
    /** What the panel shows for a request before (or instead of) its contact, when the request is a known one. */
    private val predefinedContact: (ContactStateRequest) -> ChatPanelState? = { null },
) : Lifetimed, Property<ChatPanelState> {
    // Owns the current main channel view model and the thread previews built for it. It is
    // replaced only when a different main channel is opened, and is first assigned at the end of
    // init.
    private var currentLifetime: Lifetime
    // The hash code in the logger name tells apart the log lines of separate instances.
    private val log = KLoggers.logger("CurrentChannelVm(${hashCode()})")
    // Each next() call gives a new lifetime nested in lifetime and ends the one handed out before
    // it, which tears down everything bound to the previous channel.
    private val currentLifetimes = SequentialLifetimes(lifetime)
    // Holds Loading until the first contact state has been processed.
    private val almostCurrentChannel = mutableProperty<AlmostCurrentChannel>(
        InitializedChatChannel(ChatPanelState.Loading)
    )

    // Built once from the member profile current at construction time; it is passed to every
    // thread preview.
    private val meRef: Ref<TD_MemberProfile> = workspace.me.value.let { me ->
        Ref(me.id, me.arenaId, workspace.client.arena)
    }

    init {
        // Metrics and the focus provider are set on the workspace-wide channel metrics before any
        // channel is opened.
        workspace.chatVm.channelMetrics.setMetrics(metrics)
        workspace.chatVm.channelMetrics.setFocusProvider(isAppFocused)
    }

    // When the popup switches tabs, the current request is reopened with only its tab key changed,
    // so the tab is kept in the routing state; a null tab is stored as Maybe.Just(null).
    val channelInfoController: ChannelInfoPopupController = channelInfoPopupController(lifetime) { tab ->
        selectedContact.open(
            selectedContact.currentState.value.request.copy(tab = Maybe.Just(tab?.tabKey))
        )
    }

    // Re-evaluated whenever any value read with live changes, including the selected contact
    // state, so stale channels show as Loading.
    private val currentChannel: Property<ChatPanelState> = derived {
        val chat = almostCurrentChannel.live
        when (chat) {
            is InitializedChatChannel -> {
                chat.chatPanelState
            }
            is ChannelVMInitializer -> {
                val vm = chat.channel
                val contentInfo = vm.contentInfo.live
                val currentState = selectedContact.currentState.live
                val stateContact = currentState.result.asNullable
                val permissions = vm.permissions.live
                // Permissions that are not loaded yet (null) are treated as allowed.
                val isViewAllowed = permissions?.check(ChannelAction.ViewMessages)?.permitted ?: true
                // A thread opened from a message is shown inside its parent channel
                val mainChannelContact = if (currentState.request.webFullscreen) stateContact
                else stateContact?.parentContact()?.resolve()?.takeIf { stateContact.parentMessageId() != null } ?: stateContact

                // The order matters: a permission denial wins first. A view model still showing
                // another contact (updateChannel not finished for the new one) yields Loading.
                // Deletion counts only once the view model is ready.
                val derivedState = run {
                    when {
                        !isViewAllowed -> ChatPanelState.ChatPermissionsDenied
                        mainChannelContact != null && mainChannelContact.key != vm.contact.value.key -> ChatPanelState.Loading
                        vm.ready.live && vm.deleted.live -> ChatPanelState.ChatNotFound
                        else -> {
                            // Active only when there is no jumper, or its readiness is not
                            // loading, and content info exists; the jumper itself is handed over
                            // only once it is loaded, otherwise null.
                            if (chat.messageJumperVm.live?.ready?.live?.isLoading in setOf(null, false) && contentInfo != null) {
                                ChatPanelState.ChatActive(vm, contentInfo, property(chat.messageJumperVm.live?.takeIf { it.ready.live.isLoaded }), chat.metricsRecorder)
                            } else {
                                ChatPanelState.Loading
                            }
                        }
                    }
                }

                derivedState
            }
            is ExternalDescriptorChannel -> {
                ChatPanelState.ExternalDescriptor(chat.location)
            }
        }
    }

    // Dropping the first emission leaves subscribers with later changes only.
    override val changes: Source<ChatPanelState> = this.skip(1)

    // Only ever set to non-null contacts, so it keeps the last real contact across not-found and
    // loading states.
    val lastOpenedContact = mutableProperty<ChatContactRecord?>(null)

    init {
        // Captured by the view callback so it survives between successive contact states.
        var previousMetricsRecorder: ChannelMetricsRecorder? = null
        // viewLifetime ends when the next state arrives, which also cancels an updateChannel still
        // running for the older state.
        selectedContact.currentState.view(lifetime) { viewLifetime, state ->
            val contact = state.result.asNullable
            // Routing is handled for every state before the external check; an external location
            // skips building a channel entirely.
            val externalLocation = contact?.let { externalLocationProvider(it, state.request) }
            maybeHandleRouting(state, externalLocation)
            if (externalLocation != null) {
                almostCurrentChannel.value = ExternalDescriptorChannel(externalLocation)
                return@view
            }
            launch(viewLifetime, Ui) {
                val channel = updateChannel(viewLifetime, state)
                val recorder = (channel as? ChannelVMInitializer)?.metricsRecorder
                // Compared by identity, so a recorder carried over into the new holder is not
                // cancelled.
                if (previousMetricsRecorder !== recorder) {
                    previousMetricsRecorder?.cancel()
                }
                previousMetricsRecorder = recorder
                almostCurrentChannel.value = channel
                if (contact != null) {
                    lastOpenedContact.value = contact
                }
            }
        }
        // Takes the first lifetime from the sequence.
        currentLifetime = currentLifetimes.next()
    }

    override val value: ChatPanelState get() = currentChannel.value
    override fun forEach(lifetime: Lifetime, sink: (ChatPanelState) -> Unit) = currentChannel.forEach(lifetime, sink)

    private fun maybeHandleRouting(contactState: ContactState, externalLocation: Location?) {
        handleRouting(contactState, externalLocation, log)
    }

    // Returns a finished holder when there is no usable contact, or null when updateChannel should
    // go on. If the result has not arrived, it returns the predefined state or Loading. If the
    // result arrived as null, it returns the predefined state or ChatNotFound. A deleted channel
    // cancels the recorder and gives ChatNotFound.
    private fun getPredefinedOrFailedChannel(
        contactState: ContactState
    ): AlmostCurrentChannel? {
        if (!contactState.result.hasValue) {
            return InitializedChatChannel(
                predefinedContact(contactState.request)
                    ?: ChatPanelState.Loading
            )
        }

        val nullableResult = contactState.result.asNullable
        if (nullableResult == null) {
            return InitializedChatChannel(
                predefinedContact(contactState.request)
                    ?: ChatPanelState.ChatNotFound
            )
        }

        val contact = nullableResult
        val metricsRecorder = contactState.metricsRecorder
        val deletedChat = contact.isChannelDeleted()
        if (deletedChat) {
            metricsRecorder?.cancel()
            return InitializedChatChannel(ChatPanelState.ChatNotFound)
        }

        return null
    }

    private suspend fun updateChannel(
        viewLifetime: Lifetime,
        contactState: ContactState
    ): AlmostCurrentChannel {
        val channelState = getPredefinedOrFailedChannel(contactState)
        if (channelState != null) return channelState

        try {
            // The contact is non-null here, because getPredefinedOrFailedChannel returns null only
            // when the result holds a non-null value.
            val contact = contactState.result.asNullable!!
            // Outside web fullscreen, a contact with a parent message opens inside its resolved
            // parent channel; otherwise the contact is its own main channel.
            val mainChannelContact = if (contactState.request.webFullscreen) contact
            else contact.parentContact()?.resolve()?.takeIf { contact.parentMessageId() != null } ?: contact
            val threadChannelContact = if (contactState.request.webFullscreen) null
            else contact.takeIf { it.details is ChatContactDetails.Thread }
            // Example: a thread contact with scrollToThread set jumps the main channel to the
            // thread's head message, while the request's messageId goes to the thread
            // (threadScrollTo); without scrollToThread the main channel does not scroll.
            val mainScrollTo = when {
                contactState.request.webFullscreen -> contactState.request.messageId
                threadChannelContact != null -> if (contactState.scrollToThread) {
                    (threadChannelContact.details as ChatContactDetails.Thread).message.id
                }
                else null
                else -> contactState.request.messageId
            }
            val threadScrollTo = when {
                contactState.request.webFullscreen -> null
                threadChannelContact != null -> contactState.request.messageId
                else -> null
            }
            var metricsRecorder: ChannelMetricsRecorder? = null
            val currentChannel = almostCurrentChannel.value.channel
            if (log.isInfoEnabled)
                log.info("Open: main=${mainChannelContact.key}, mainMessage=$mainScrollTo, thread=${threadChannelContact?.key}, threadMessage=$threadScrollTo, current=${currentChannel?.contact?.value?.key}")

            val mainChannelId = mainChannelContact.id
            val currentChannelId = currentChannel?.contact?.value?.id
            // The same main channel id reuses the existing view model; its previous recorder is
            // kept only if it has already completed.
            val mainChannel = if (currentChannel != null && mainChannelId == currentChannelId) {
                if (almostCurrentChannel.value is ChannelVMInitializer &&  (almostCurrentChannel.value as ChannelVMInitializer).metricsRecorder?.isCompleted() == true) {
                    metricsRecorder = (almostCurrentChannel.value as ChannelVMInitializer).metricsRecorder!!
                }
                currentChannel
            } else {
                // Starting the next lifetime ends the previous channel view model's lifetime
                // before the new one is created.
                val lt = currentLifetimes.next()
                this.currentLifetime = lt

                // Applies when the main contact is itself a thread, as in web fullscreen. Its
                // messages come from a thread preview, and a head message beyond the retention
                // limit ends with ThreadIsHiddenByLimit.
                val messageList = (mainChannelContact.details as? ChatContactDetails.Thread)?.let { details ->
                    val parentChannelId = details.parent.resolve().channelIdOrNull!!
                    val threadRef =
                        getThreadMessageRef(viewLifetime, details.message.id, parentChannelId) ?: return InitializedChatChannel(ChatPanelState.ThreadIsHiddenByLimit)
                    getThreadPreview(
                        threadRef,
                        details.parent.resolve(),
                        lt,
                        workspace.client,
                        meRef,
                        true
                    )
                }

                // The first extension that returns a mode for the contact wins; Messenger is the
                // fallback.
                val channelMode = getChannelModeEP().extensions.firstNotNullOfOrNull { extension -> extension(mainChannelContact) }
                    ?: M2ChannelMode.Messenger()
                val mode = overrideChannelMode(channelMode, messageList)

                val channelVM = workspace.chatVm.channels.channel(
                    lt, mainChannelContact, mode, mainScrollTo, messageList?.createMessageListProvider(workspace.featureFlags),
                    forThread = threadChannelContact != null
                )

                channelVM
            }
            if (mainScrollTo != null) {
                mainChannel.jumpTo(mainScrollTo)
            }
            // success is true when a thread panel was given contactState.metricsRecorder; a
            // missing thread preview returns false.
            val success = when {
                threadChannelContact == null -> {
                    mainChannel.threadPanel.value?.close()
                    false
                }
                else -> run {
                    val threadHeadMessageId = (threadChannelContact.details as ChatContactDetails.Thread).message.id
                    // Clears any highlight unless it is already on the thread's head message.
                    if (mainChannel.messages.value.value.highlightedMessageId != threadHeadMessageId) {
                        mainChannel.highlight(null)
                    }
                    // The same thread is already open in the panel, so it only jumps and takes the
                    // new recorder.
                    if (threadHeadMessageId == mainChannel.threadPanel.value?.messageId?.value) {
                        val threadChannel = mainChannel.threadPanel.value?.threadVM?.value!!
                        if (threadScrollTo != null)
                            threadChannel.jumpTo(threadScrollTo)
                        mainChannel.threadPanel.value?.setMetricsRecorder(contactState.metricsRecorder)
                        true
                    } else {
                        val channelId = mainChannelContact.channelIdOrNull!!
                        val threadRef = getThreadMessageRef(viewLifetime, threadHeadMessageId, channelId) ?: return InitializedChatChannel(
                            ChatPanelState.ThreadIsHiddenByLimit
                        )
                        // currentLifetime is either the new lifetime from above or the reused
                        // channel's lifetime.
                        val newThreadVM = getThreadPreview(threadRef, mainChannelContact, currentLifetime, workspace.client, meRef, true)
                            ?: return@run false
                        // Suspends until the main channel exposes a thread panel, or until
                        // viewLifetime ends.
                        val threadPanelVm = mainChannel.threadPanel.filterNotNull().awaitFirst(viewLifetime)
                        threadPanelVm.open(newThreadVM, threadScrollTo, contactState.metricsRecorder)
                        true
                    }
                }
            }

            // When a completed recorder was kept and no thread took the new one, the new one is
            // cancelled. When none was kept, the holder takes the request's recorder. On success
            // the thread panel owns it.
            if (metricsRecorder != null && !success) {
                contactState.metricsRecorder?.cancel()
            } else if (!success) {
                metricsRecorder = contactState.metricsRecorder
            }

            // The info popup follows the request's tab on every open, with Routing as the source.
            channelInfoController.show(mainChannel.header, contactState.request.tab(), ChannelInfoNavigationSource.Routing)

            return ChannelVMInitializer(currentLifetime, mainChannel, metricsRecorder, messageJumperVmProvider)
        }
        catch (e: UnresolvedReferenceException) {
            log.error(e)
        }

        return InitializedChatChannel(ChatPanelState.ChatNotFound)
    }

    // Maps the request's tab key to its enum constant; an unknown or absent key gives null.
    private fun ContactStateRequest.tab() : ChannelInfoPopupTab? = ChannelInfoPopupTab.values().find { it.tabKey == this.tab }

    // If chat retention limit is enabled, checks if message is outside of a limit and returns null if so
    private suspend fun getThreadMessageRef(
        viewLifetime: Lifetime,
        messageId: String,
        channelId: String
    ): Ref<ChannelItemRecord>? {
        // The reference points into the given channel's chat arena, so the message resolves there.
        val messageRef = Ref<ChannelItemRecord>(messageId, ChatArena.id(channelId), workspace.client.arena)
        val message = messageRef.resolveOrFetchOrNull()
        // Waits for the first non-null time limit of the tier. Example: a limit of 1000 ms and a
        // message time of 900 ms returns null, while a message that cannot be fetched keeps its
        // reference.
        val limit = workspace.tiers.searchHistoryTimeLimit.filterNotNull().awaitFirst(viewLifetime).millis
        return messageRef.takeIf { message == null || limit <= message.time }
    }
}

/*
 * Builds channel view models for the chat UI, either for a draft channel that has no server id yet
 * or for an existing channel. Both paths wire the same collaborators, namely a scroll controller,
 * a visibility tracker, a message storage container, a message list holder, a reader VM and live
 * permissions, and all of them take the builder's single lifetime. Each path suspends until
 * permissions report ready, then wraps everything into an M2ChannelVm together with the channel's
 * draft container. For existing channels, an initializer anchor decides where loading starts: the
 * first unread message, the latest messages or a linked message.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.PostponedMessagesVM
import circlet.m2.chatContactsArena
import circlet.m2.channel.drafts.createNewChannelMessageList
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.api.isTemporary
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.awaitTrue
import runtime.reactive.property

/**
 * The m2 API defaults to an M2Ex wrapper over the client's api. A non-null messageListProvider
 * replaces the default provider, but only for existing channels.
 */
class ChannelVmBuilderImpl(
    private val channelsVm: ChannelsVm,
    private val lifetime: Lifetime,
    private val me: Ref<TD_MemberProfile>,
    private val mode: M2ChannelMode,
    val featureFlags: FeatureFlagsProvider,
    private val m2: M2 = M2Ex(channelsVm.client.api.m2()),
    private val messageListProvider: M2MessageListProvider? = null,
    private val workspace: Workspace,
    private val postponedMessages: PostponedMessagesVM? = null,
) : ChannelVmBuilder {
    /**
     * Read through channelsVm on every access rather than stored.
     */
    private val client
        get(): KCircletClient = channelsVm.client

    /**
     * Wraps the record with a contact info context and a contacts arena keyed by the current
     * member, then delegates to the NewChannelContact overload.
     */
    override suspend fun createDraftVM(contact: ChatContactRecord): M2ChannelVm {
        val contactContext = ContactInfoContext(client.arena, me.id)
        val contactsArena = client.chatContactsArena(me.id, "createDraft")
        return createDraftVM(NewChannelContact(contact, contactContext, contactsArena))
    }

    override suspend fun createDraftVM(contact: NewChannelContact): M2ChannelVm {
        val contactLt = contact.contact

        val scrollManager = ChatScrollableController(lifetime, ChatScrollableMode.ScrollToBottom, contactLt)
        val channelVisibility = ChannelVisibility(lifetime)
        // A draft has no channel id, so storage is looked up with a null key.
        val storage = channelsVm.allMessagesContainers.lookup(lifetime, null)
        // The message list, the reactive contact property and the permissions all come from
        // createNewChannelMessageList rather than being built here.
        val (allMessages, contactProperty, permissions) = createNewChannelMessageList(
            lifetime,
            client,
            me,
            mode,
            contact,
            storage,
            workspace,
            channelVisibility,
            channelsVm.featureFlags,
        )
        val messageListHolder = M2MessageListHolderImpl(
            scrollController = scrollManager,
            allMessages = allMessages,
            lifetime = lifetime,
        )
        val readerVm = M2ReaderVm.create(
            lifetime = lifetime,
            me = me,
            client = client,
            scrollableController = scrollManager,
            visibility = channelVisibility,
            contactsArena = client.chatContactsArena(me.id, "M2Reader"),
            contactLt = contactProperty,
            messageListHolder = messageListHolder
        )

        // The VM is built only after permissions report ready, and this call suspends until they
        // do.
        permissions.ready.awaitTrue(lifetime)

        val draftContainer: M2DraftContainer = channelsVm.draft(lifetime, contact.contact)
        return M2ChannelVm(
            channelsVm,
            lifetime,
            client,
            me,
            readerVm,
            mode,
            scrollManager,
            channelVisibility,
            draftContainer,
            messageListHolder,
            workspace,
            storage,
            permissions,
            postponedMessages
        )
    }

    /**
     * Picks the anchor. For example, a contact whose unreadStatus.unread is true, in a mode with
     * unreadFirst, gets FirstUnreadAnchor at its readTime, which is null when there is none. With
     * a null unreadStatus and a channel type that is not unread by default, it gets
     * LatestMessagesProvider.
     */
    override suspend fun createChannelVM(contact: ChatContactRecord): M2ChannelVm {
        val unreadStatus = contact.unreadStatus
        val u =
            unreadStatus != null && unreadStatus.unread || getUnreadByDefaultType(contact.channelType)
        val anchor = when {
            u && mode.unreadFirst -> FirstUnreadAnchor(contact.readTime?.millis, scrollToUnreadView = true)
            else -> LatestMessagesProvider
        }
        return createChannelVM(contact, anchor)
    }

    override suspend fun createMessageLinkVM(contact: ChatContactRecord, messageId: String): M2ChannelVm =
        createChannelVM(contact, MessageLinkAnchor(messageId))

    private suspend fun createChannelVM(
        contact: ChatContactRecord, messageListInitializer: M2MessageListInitializer,
    ): M2ChannelVm {
        // Temporary contacts fail this require with IllegalArgumentException.
        require(!contact.isTemporary())
        if (log.isDebugEnabled) {
            val msg = "Create channel vm for ${contact.key}"
            log.debug(msg)
        }

        val arenaManager = client.arena
        arenaManager.lookupArena(contact.arenaId)
        val contactLt = contact.property(client)
        // A mode-level initialScrollMode overrides the anchor for scrolling only; messagesVm still
        // receives messageListInitializer.
        val scrollManager: ChatScrollableController =
            mode.initialScrollMode?.let { ChatScrollableController(lifetime, it, contact) }
                ?: ChatScrollableController(lifetime, messageListInitializer, contact)
        val channelVisibility = ChannelVisibility(lifetime)

        val permissions = ChatPermissionsLiveSupport(lifetime, workspace, contactLt, channelVisibility)
        val contactsArena = client.chatContactsArena(me.id, "channelVmBuilder")

        // The !! throws if the contact carries no channel id.
        val storage: ChatMessagesContainer =
            channelsVm.allMessagesContainers.lookup(lifetime, contact.channelIdOrNull!!)
        // Tombstones arriving in storage are forwarded to permissions until the lifetime ends.
        storage.tombstoneReceived.forEach(lifetime) { tombstone -> permissions.onTombstone(tombstone) }

        // The constructor-supplied provider wins, otherwise DefaultMessageListProvider is built
        // from m2 and the feature flags.
        val messageListProvider: M2MessageListProvider =
            messageListProvider ?: DefaultMessageListProvider(m2, featureFlags)
        val messagesVm = M2ChannelMessagesVm.create(
            lifetime, client, storage, mode, me, messageListProvider, messageListInitializer,
            permissions, m2 = m2, featureFlags = channelsVm.featureFlags, contact = contactLt, contactsArena = contactsArena,
        )
        // The fixed messagesVm is wrapped in a property so the holder takes the same reactive
        // shape as in the draft path.
        val messageListHolder = M2MessageListHolderImpl(
            scrollController = scrollManager,
            allMessages = property(messagesVm),
            lifetime = lifetime,
        )
        val readerVm = M2ReaderVm.create(
            lifetime = lifetime,
            me = me,
            client = client,
            scrollableController = scrollManager,
            visibility = channelVisibility,
            contactsArena = contactsArena,
            contactLt = contactLt,
            messageListHolder = messageListHolder
        )

        // As in the draft path, suspends until permissions are ready before the channel VM is
        // assembled.
        permissions.ready.awaitTrue(lifetime)

        val draftContainer: M2DraftContainer = channelsVm.draft(lifetime, contact)
        return M2ChannelVm(
            channelsVm,
            lifetime,
            client,
            me,
            readerVm,
            mode,
            scrollManager,
            channelVisibility,
            draftContainer,
            messageListHolder,
            workspace,
            storage,
            permissions,
            postponedMessages
        )
    }
}

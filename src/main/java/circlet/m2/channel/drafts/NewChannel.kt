/*
 * Builds the message list for a channel that may not exist on the server yet. It starts with a
 * draft list over a persisted, retrying modification queue and later swaps the exposed property to
 * a real channel view model. Three paths can request the swap: the draft's first message creating
 * the channel record, the initial reply when waiting for the channel by contact key, and later
 * channel events from a durable flux. An atomic flag lets only the first request proceed. The
 * contact property and permissions follow whichever list the property currently holds.
 */
package circlet.m2.channel.drafts

import circlet.client.M2Ex
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChatModificationSerializer
import circlet.m2.M2ChannelMode
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.channel.ChannelVisibility
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.DefaultMessageListProvider
import circlet.m2.channel.LatestMessagesProvider
import circlet.m2.channel.M2ChannelMessagesVm
import circlet.m2.channel.M2MessageList
import circlet.m2.channel.M2MessageListInitializer
import circlet.m2.channel.M2MessageListVm
import circlet.m2.chatContactsArena
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts2.contactRecordRef
import circlet.m2.contacts2.ensureChannelRecord
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nestedOrTerminated
import libraries.klogging.KLoggers
import runtime.async.atomicBoolean
import runtime.async.backoff
import runtime.featureFlags.EmptyFeatureFlagsProvider
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.awaitValue
import runtime.reactive.filter
import runtime.reactive.first
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.ui

val log = KLoggers.logger("app-state/m2/channel/new/NewChannel")

suspend fun createNewChannelMessageList(
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>,
    mode: M2ChannelMode,
    contact: NewChannelContact,
    messagesContainer: ChatMessagesContainer,
    workspace: Workspace,
    visibility: ChannelVisibility,
    featureFlags: FeatureFlagsProvider = EmptyFeatureFlagsProvider
): Triple<Property<M2MessageListVm>, Property<ChatContactRecord>, ChatPermissionsLiveSupport> {
    // The draft list, the first-message watcher and the channel-wait flux use this nested
    // lifetime, while the real channel list uses the outer lifetime.
    val messagesLifetime = lifetime.nestedOrTerminated()
    // Shared with the queue's persistence and cleared once the swap completes.
    val loadingAttachmentsCache = mutableMapOf<String, LoadingAttachment>()
    val persistence = ChatModificationSerializer.createPersistence(
        client,
        contact.key,
        loadingAttachmentsCache
    )
    // The draft list and the real channel list share one queue, so modifications queued in the
    // draft carry over to the real channel.
    val queue =
        ModificationQueue.createWithRetry(lifetime, persistence = persistence) { /* no-op */ }

    val messages = NewChannelMessageList(
        messagesLifetime,
        me,
        queue,
        contact,
        messagesContainer
    )
    val property = mutableProperty<M2MessageListVm>(messages)
    val switchedToLatest = atomicBoolean(false)
    // Re-subscribes whenever the property changes lists, so permissions see the real channel's
    // contact after the swap.
    val contactProperty = lifetime.flatMap(property) { it.contact }
    val permissions = ChatPermissionsLiveSupport(lifetime, workspace, contactProperty, visibility)

    // Replaces the draft message list with the real channel's list once its pending messages are ready
    suspend fun switchToLatest(
        channel: Ref<M2ChannelRecord>,
        listInitializer: M2MessageListInitializer
    ) {
        // Only the first caller passes. The flag is set before any waiting, so later requests
        // return at once even while the first is still waiting.
        if (!switchedToLatest.compareAndSet(false, true)) {
            return
        }
        if (log.isDebugEnabled) {
            log.debug("[me=${me.resolve().username}] switchToLatest: init channel with listInitializer=${listInitializer::class.simpleName}")
        }
        val channelMessages = M2ChannelMessagesVm.create(
            lifetime = lifetime,
            client = client,
            messages = messagesContainer,
            mode = mode,
            me = me,
            provider = DefaultMessageListProvider(M2Ex(client.api.m2()), featureFlags),
            listInitializer = listInitializer,
            permissions = permissions,
            value = M2MessageList(hasPrev = false, hasNext = false),
            queue = queue,
            featureFlags = featureFlags,
            contact = channel.contactRecordRef(me.id, client.arena).propertyFetch(),
            contactsArena = client.chatContactsArena(me.id)
        )
        // Waits until the real list holds every temporary id from the draft and reports both ready
        // flags. For example, if the draft holds ids a and b and the real list only a, waiting
        // continues, so no pending message drops out of view during the swap.
        channelMessages.awaitValue(lifetime, null) { new ->
            val newTemporaryIds = new.values.mapNotNull { it.temporaryId }
            val oldTemporaryIds = messages.value.values.mapNotNull { it.temporaryId }
            return@awaitValue newTemporaryIds.containsAll(oldTemporaryIds) && new.serverReady && new.ready
        }
        if (log.isInfoEnabled) log.info("Switch to latest: awaited ${channelMessages.value.values.size} message(s) to be ready")
        // The draft's attachment entries are no longer needed once the real list is exposed.
        loadingAttachmentsCache.clear()
        property.value = channelMessages
        // The draft contact is cleared on the UI dispatcher only after the property points at the
        // real list.
        launch(lifetime, ui) {
            contact.clear()
        }
    }

    // Emits once, on the first change that gives the draft at least one message.
    messagesLifetime.map(messages.totalMessages) { it > 0 }
        .filter { it }
        .first()
        .forEach(lifetime) {
            launch(lifetime, ui) {
                // A null result, meaning the draft has no messages, skips the swap.
                messages.initChannel(client)?.let { channel ->
                    switchToLatest(channel, LatestMessagesProvider)
                }
            }
        }

    // If the channel already exists, the initial reply's ref triggers the swap; otherwise each
    // channel the flux later delivers is passed to the same guarded swap.
    durableFlux(messagesLifetime, client, flux = { lt ->
        val resp = M2Ex(client.api.m2()).waitForChannel(lt, contact.key)
        resp.initial.ref?.let { ref ->
            switchToLatest(ref, LatestMessagesProvider)
        }
        resp.channel
    }, reaction = { channel ->
        switchToLatest(channel, LatestMessagesProvider)
    })

    // Gives callers the swappable list, the contact that follows it, and the permissions built on
    // that contact.
    return Triple(property, contactProperty, permissions)
}

private suspend fun NewChannelMessageList.initChannel(
    client: KCircletClient
): Ref<M2ChannelRecord>? {
    // Each retry rechecks the message count, so if the draft empties before the channel record is
    // ensured, the result is null.
    return backoff<Ref<M2ChannelRecord>?> {
        if (totalMessages.value > 0) {
            contact.value.ensureChannelRecord(client)
        } else {
            null
        }
    }
}

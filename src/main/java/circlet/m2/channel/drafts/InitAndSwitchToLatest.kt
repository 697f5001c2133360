/*
 * Creates the channel for a draft message list and, only once that succeeds, hands the new channel
 * together with the latest-messages initializer to switchToLatest. The function just forwards its
 * parameters; the switchedToLatest flag is passed through untouched for switchToLatest to read or
 * set.
 */
package circlet.m2.channel.drafts

import circlet.client.api.ChatModification
import circlet.client.api.TD_MemberProfile
import circlet.m2.M2ChannelMode
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.LatestMessagesProvider
import circlet.m2.channel.M2MessageListInitializer
import circlet.m2.channel.M2MessageListVm
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import runtime.async.AtomicBoolean
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.MutableProperty

private suspend fun initAndSwitchToLatest(
    messages: NewChannelMessageList,
    client: KCircletClient,
    switchedToLatest: AtomicBoolean,
    featureFlags: FeatureFlagsProvider,
    me: Ref<TD_MemberProfile>,
    lifetime: Lifetime,
    messagesContainer: ChatMessagesContainer,
    mode: M2ChannelMode,
    permissions: ChatPermissionsLiveSupport,
    queue: ModificationQueue<ChatModification>,
    loadingAttachmentsCache: MutableMap<String, LoadingAttachment>,
    property: MutableProperty<M2MessageListVm>,
    contact: NewChannelContact,
) {
    // If initChannel yields no channel, the function returns early and switchToLatest is never
    // called.
    val channel = messages.initChannel(client) ?: return

    // The explicit type widens the LatestMessagesProvider object to the M2MessageListInitializer
    // interface that switchToLatest takes.
    val initializer: M2MessageListInitializer = LatestMessagesProvider

    // Arguments are positional, so their order must match switchToLatest's parameter list;
    // messages is the draft list and channel is the one just created.
    switchToLatest(
        switchedToLatest,
        client,
        featureFlags,
        me,
        lifetime,
        messagesContainer,
        mode,
        permissions,
        queue,
        loadingAttachmentsCache,
        property,
        messages,
        contact,
        channel,
        initializer
    )
}

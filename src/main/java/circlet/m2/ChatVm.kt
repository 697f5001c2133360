/*
 * Builds a workspace's chat view models in one place and in dependency order. The contact resolver
 * comes first, then the drafts, postponed messages and contact list that take it, and last the
 * channels view model that takes most of them. Every part shares the constructor's lifetime and
 * client.
 */
package circlet.m2

import circlet.BrowserTabsBus
import circlet.client.api.TD_MemberProfile
import circlet.completion.CompletionVm
import circlet.m2.channel.AsyncContactsResolver
import circlet.m2.channel.M2DraftsVm
import circlet.m2.contacts2.ContactListVm
import circlet.m2.contacts2.SelectedContactVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.settings.ChatNotificationSchemeCache
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.defaultTimeService
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property

/**
 * The chat of a workspace: channels, contacts, drafts, postponed messages and the notification
 * scheme, all bound to the workspace lifetime.
 */
class ChatVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    val preferredLanguage: String,
    val completionVm: CompletionVm,
    val featureFlags: FeatureFlagsProvider,
    val workspace: Workspace,
    searchHistoryLimit: Property<Int?>,
    searchHistoryTimeLimit: Property<KotlinXDateTime?>,
    browserTabsBus: BrowserTabsBus?
) : Lifetimed {
    val channelMetrics: ChannelMetrics = ChannelMetrics(lifetime, defaultTimeService)
    /**
     * Must stay above drafts, postponed messages and the contact list, which all take it, because
     * initializers run top to bottom.
     */
    val asyncContacts: AsyncContactsResolver = AsyncContactsResolver(lifetime, workspace)
    val drafts: M2DraftsVm = M2DraftsVm(workspace, browserTabsBus, asyncContacts)
    val postponedMessages: PostponedMessagesVM = PostponedMessagesVM(client, asyncContacts)
    val contactList: ContactListVm = ContactListVm(lifetime, workspace, asyncContacts)

    // Contacts outside the contacts arena are found by resolvers of their kind; none is written yet.
    val selectedContact: SelectedContactVm = SelectedContactVm(lifetime, client, emptyList(), me.id)

    /**
     * Lazy, so the scheme cache is built only on first read, yet still on the workspace lifetime.
     */
    val notificationScheme: ChatNotificationSchemeCache by lazy {
        ChatNotificationSchemeCache(lifetime, client, workspace.profileSettings, workspace.apiVersionsVm, workspace.featureFlags)
    }

    /**
     * The cast changes only the static type: a generic type argument is not checked at run time,
     * so the property's values pass through as they are.
     */
    @Suppress("UNCHECKED_CAST")
    val channels: ChannelsVm = ChannelsVm(
        client, me, completionVm, drafts, featureFlags, contactList, searchHistoryLimit,
        searchHistoryTimeLimit as Property<KotlinXDateTime>, workspace, postponedMessages
    )
}

/*
 * Declares the "chats" metrics event group as one singleton, with each chat user action modelled
 * as a nested event object whose properties declare the event's columns. Private extension helpers
 * build recurring columns so that every event using them gets the same column name and value set.
 * The ChatEvent base class adds a required channel type prefix column to every subclass. Many
 * value sets are built from enum values (NotificationGroupId, ChatGroupName, ChatsNavigationMethod
 * and local enums), so a new constant widens the allowed values without an edit here. Column
 * properties are initialized when their object is first accessed, as Kotlin objects are.
 */
package circlet.client.api.metrics

import circlet.client.api.ChannelInfoNavigationSource
import circlet.client.api.ChannelInfoPopupTab
import circlet.client.api.M2
import circlet.client.api.NotificationGroupId
import circlet.common.m2.ChatGroupName
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.RegexValuePattern

/**
 * Every nested event passes ChatsEvents as its group argument, which is what ties it to this
 * group; an event built with another group would not belong here even if nested.
 */
object ChatsEvents : MetricsEventGroup("chats", "Events related to the chats module", MetricsEventGroup.Type.COUNTER, 39) {
    /**
     * The shared "channelTypePrefix" column takes its values from channelTypes(). Because optional
     * defaults to false, ChatEvent and ChatHistoryActivated get a required column. The message
     * filter events, ChatCancelled, ChatHistoryHanging and ContactActivated pass true.
     */
    private fun MetricsEvent.channelTypePrefixColumn(optional: Boolean = false) =
        string("channelTypePrefix",
            "Type of the channel",
            channelTypes(),
            optional = optional)

    /**
     * These are literal strings, not derived from an enum, so a new channel type prefix must be
     * added here by hand. The function is public, unlike the other helpers, so it can be called on
     * any MetricsEvent outside this object.
     */
    fun MetricsEvent.channelTypes() =
        enumeration(
            "app",
            "article",
            "automation-job-feed",
            "billing",
            "code-disc",
            "deploy-target",
            "deployment",
            "call",
            "feed",
            "group",
            "issue",
            "location",
            "mention",
            "obsolete",
            "pfeed",
            "rd-ws-feed",
            "review",
            "review-disc",
            "spnews",
            "team",
            "thread",
            "user",
            "users")

    /**
     * The eventOrigin column is built from ConversationOrigin, which is declared further down in
     * this object.
     */
    object StartConversation : MetricsEvent(ChatsEvents, "start-conversation", "User starts a conversation") {
        val eventOrigin = enum<ConversationOrigin>("eventOrigin", "A place where from the conversation creation dialog is invoked")
    }

    /**
     * The column name is hyphenated ("notification-group"), unlike the camelCase names used
     * elsewhere. ChatEvent subclasses pass optional = true. The Default* events call it with no
     * argument, so for them the column is required.
     */
    private fun MetricsEvent.notificationGroupColumn(optional: Boolean = false) =
        string("notification-group",
            "Notification group name",
            notificationGroups(),
            optional = optional)

    /**
     * Maps each NotificationGroupId constant to its value string and spreads the array into the
     * vararg. The recorded strings are therefore the ids' values, not the constant names.
     */
    private fun MetricsEvent.notificationGroups() =
        enumeration(*NotificationGroupId.values().map { it.value }.toTypedArray())

    /**
     * Subclasses inherit a required channelTypePrefix column in addition to any columns they
     * declare themselves. The property is open, so a subclass may override it, for example to make
     * it optional.
     */
    abstract class ChatEvent(name: String, description: String) : MetricsEvent(ChatsEvents, name, description) {
        open val channelTypePrefix = channelTypePrefixColumn(false)
    }

    /**
     * Values come from ChatGroupName's value strings. TabChanged, ChatActivated and
     * ContactActivated share this set for their "tab" column.
     */
    private fun MetricsEvent.chatTabs() = enumeration(*ChatGroupName.values().map { it.value }.toTypedArray())

    /**
     * The filter events extend MetricsEvent directly rather than ChatEvent. Each one therefore
     * declares its own channelTypePrefix, and in these events the column is optional.
     */
    object MessageFilterJump : MetricsEvent(ChatsEvents, "message-filter-jump",
        "A user jumps to next/previous message in message filter") {
        val channelTypePrefix = channelTypePrefixColumn(optional = true)

        val descriptor = className("descriptor", "Current page descriptor")

        val provider = className("filterProvider", "Currently selected filter")

        // This is required, while totalMessageCount below is optional. The event can be logged
        // with the filtered count alone.
        val providerItemCount = int("filterProviderItemCount", "Number of messages matching the filter")

        val up = boolean("isJumpUp", "Whether the jump happens in upward direction")

        val withKeyboardShortcut = boolean("jumpedWithKeyboardShortcut", "Whether the jump is performed using keyboard shortcut")

        val totalMessageCount = int("totalMessageCount", "Total message count in the channel", optional = true)
    }

    object MountMessageFilter : MetricsEvent(ChatsEvents, "mount-message-filter",
        "A user opens a chat (or page) with filter") {
        val channelTypePrefix = channelTypePrefixColumn(optional = true)

        val hasUnread = boolean("hasUnread", "Whether there are filtered out unread messages")

        val descriptor = className("descriptor", "Current page descriptor")

        val provider = className("filterProvider", "Active filter")

        val providerItemCount = int("filterProviderItemCount", "Number of messages matching the filter")

        val totalMessageCount = int("totalMessageCount", "Total message count in the channel", optional = true)
    }

    /**
     * These are the constants accepted by ResetMessageFilter.resetWay.
     */
    enum class ResetMessageFilterWay {
        CROSS_CLICK,
        BEGINNING_MARK_CLICK,
        UNREAD_DOT_CLICK
    }

    /**
     * Unlike the switch and jump events, this one records only the provider that was active before
     * the reset and no item counts.
     */
    object ResetMessageFilter : MetricsEvent(ChatsEvents, "reset-message-filter",
        "A user resets message filter") {
        val channelTypePrefix = channelTypePrefixColumn(optional = true)

        val hasUnread = boolean("hasUnread", "Whether there are filtered out unread messages")

        val descriptor = className("descriptor", "Current page descriptor")

        val previousProvider = className("previousFilterProvider", "Filter which was active right before the reset")

        @Suppress("unused")
        val resetWay = enum<ResetMessageFilterWay>("resetWay", "The way reset was performed")
    }

    /**
     * Records both ends of the switch, previousProvider and nextProvider. The item count is taken
     * for the new filter only.
     */
    object SwitchMessageFilter : MetricsEvent(ChatsEvents, "switch-message-filter",
        "A user switches message filter") {
        val channelTypePrefix = channelTypePrefixColumn(optional = true)

        val hasUnread = boolean("hasUnread", "Whether there are filtered out unread messages")

        val descriptor = className("descriptor", "Current page descriptor")

        val previousProvider = className("previousFilterProvider", "Filter which was active right before the switch")

        val nextProvider = className("nextFilterProvider", "Filter which user switches to")

        val nextProviderItemCount = int("nextFilterProviderItemCount", "Number of messages matching the filter")

        val totalMessageCount = int("totalMessageCount", "Total message count in the channel", optional = true)
    }

    /**
     * Declares no columns of its own; its only column is the required channelTypePrefix inherited
     * from ChatEvent. SendTextMessage and StartThread follow the same pattern.
     */
    object SendChatPostponedMessage : ChatEvent("send-chat-postponed-message",
        "A user sends a chat postponed message")

    object SendTextMessage : ChatEvent("send-chat-text-message",
        "A user sends a chat message")


    /**
     * Besides the inherited prefix, this event records the channel's access type using the
     * M2.Access constants.
     */
    object StartChannel : ChatEvent("start-chat-channel", "A user creates a new chat channel") {
        @Suppress("unused")
        val channelAccess = enum<M2.Access>("channelAccess", "Channel access type. Whether it's public or private")
    }

    object StartThread : ChatEvent("start-chat-thread",
        "A user starts a thread in a chat")

    /**
     * Each notification toggle event in this run extends ChatEvent, so its channel prefix is
     * required while its notification group is optional.
     */
    object NotificationsMuted : ChatEvent("notifications-muted", "User mutes or unmutes chat") {
        val notificationGroup = notificationGroupColumn(optional = true)

        @Suppress("unused")
        val muted = boolean("muted", "Whether chat is muted")
    }

    object NotificationsEnabled : ChatEvent("notifications-enabled", "User toggles notifications") {
        val notificationGroup = notificationGroupColumn(optional = true)

        @Suppress("unused")
        val enabled = boolean("enabled", "Whether notifications are enabled")
    }

    object EmailNotificationsEnabled : ChatEvent("email-notifications-enabled", "User toggles email notifications") {
        val notificationGroup = notificationGroupColumn(optional = true)

        @Suppress("unused")
        val enabled = boolean("enabled", "Whether email notifications are enabled")
    }

    /**
     * Carries only the optional notification group and the inherited channel prefix, with no
     * boolean state.
     */
    object NotificationSettingsUnsubscribed : ChatEvent("notification-settings-unsubscribed", "User unsubscribes") {
        val notificationGroup = notificationGroupColumn(optional = true)
    }

    object NotificationSettingsOpened : ChatEvent("notification-settings-opened", "User opens notification settings") {
        val notificationGroup = notificationGroupColumn(optional = true)
    }

    object SubscriptionToAllThreadsEnabled : ChatEvent("subscribe-to-all-threads-enabled",
        "User toggles automatic subscription to all threads") {
        val notificationGroup = notificationGroupColumn(optional = true)

        @Suppress("unused")
        val enabled = boolean("enabled", "Whether user is subscribed to all threads in chat by default")
    }

    /**
     * The Default* events extend MetricsEvent, not ChatEvent. They have no channel prefix column,
     * and their notification group is required.
     */
    object DefaultNotificationsAboutThreadsEnabled : MetricsEvent(ChatsEvents, "default-thread-notifications-enabled",
        "User toggles email notifications in default notification scheme") {
        val notificationGroup = notificationGroupColumn()

        @Suppress("unused")
        val enabled = boolean("enabled", "Whether push notifications are sent for all threads")
    }

    object DefaultEmailNotificationsEnabled : MetricsEvent(ChatsEvents, "default-email-notifications-enabled",
        "User toggles email notifications in default notification scheme") {
        val notificationGroup = notificationGroupColumn()

        @Suppress("unused")
        val enabled = boolean("enabled", "Whether email notifications are enabled for chats in group by default")
    }

    object DefaultNotificationsEnabled : MetricsEvent(ChatsEvents, "default-notifications-enabled",
        "User toggles notifications in default notification scheme") {
        val notificationGroup = notificationGroupColumn()

        @Suppress("unused")
        val enabled = boolean("enabled", "Whether notifications are enabled for chats in group by default")
    }

    object DefaultSubscriptionToAllThreadsEnabled : MetricsEvent(ChatsEvents, "default-subscribe-to-all-threads-enabled",
        "User toggles automatic subscription to all threads in default notification scheme") {
        val notificationGroup = notificationGroupColumn()

        @Suppress("unused")
        val enabled = boolean("enabled", "Whether user is subscribed to all threads in group by default")
    }

    object DefaultNotificationsMuted : MetricsEvent(ChatsEvents, "default-notification-muted",
        "User mutes or unmutes default notification scheme") {
        val notificationGroup = notificationGroupColumn()

        @Suppress("unused")
        val muted = boolean("muted", "Whether chats in group are muted by default")
    }

    /**
     * The value string, not the constant name, is what the "from" column of
     * NotificationSettingsReset accepts.
     */
    enum class NotificationSettingsResetOrigin(val value: String) {
        NOTIFICATIONS_POPUP("Notification settings popup"),
        GROUP_NOTIFICATIONS("Group notifications page")
    }

    /**
     * The "contact" column has no value set, unlike the other string columns here. It is optional.
     */
    object NotificationSettingsReset : ChatEvent("notification-settings-reset",
        "User resets notification settings") {
        val notificationGroup = notificationGroupColumn(optional = true)

        val contact = string("contact", "Id of the contact whose settings were reset", optional = true)

        @Suppress("unused")
        val from = string(
            "from",
            "Where were the settings reset",
            enumeration(*NotificationSettingsResetOrigin.values().map { it.value }.toTypedArray())
        )
    }

    /**
     * The origin set is a fixed list of four literal strings, and a caller must pass one of them
     * exactly as spelled.
     */
    object CreateChannelDialogOpened : MetricsEvent(ChatsEvents, "create-channel-dialog-opened",
        "User opens the 'Create channel' dialog") {
        @Suppress("unused")
        val from = string(
            "from",
            "Where was the dialog opened from",
            enumeration("All Channels page", "Empty channel", "Chat header", "Menu")
        )
    }

    /**
     * This event and the two after it declare no columns. Each is recorded by name alone.
     */
    object SearchOpened : MetricsEvent(ChatsEvents, "search-opened", "User opens the 'Search' dialog")
    object AppearanceMenuActivated : MetricsEvent(ChatsEvents, "appearance-menu-activated", "User opens the 'Appearance' menu")
    object ChannelStarred : MetricsEvent(ChatsEvents, "channel-starred", "User stars a channel")
    object ChannelInfoOpened : MetricsEvent(ChatsEvents, "channel-info-opened", "User opens the 'Channel info' dialog") {
        /**
         * The conversion lambda maps each ChannelInfoNavigationSource constant to its value, which
         * becomes the recorded column value.
         */
        val navigationSource = registerEnumColumn(ChannelInfoNavigationSource::class, "from", "Where was the dialog opened from",
            conversion = { it.value })

        /**
         * The tab is recorded through ChannelInfoPopupTab.tabKey rather than through the enum
         * constant itself.
         */
        val tab = registerEnumColumn(ChannelInfoPopupTab::class, "tab", "Tab opened", conversion = { it.tabKey })
    }

    /**
     * This event shares its navigationMethod and totalTime columns with ChatHistoryActivated, but
     * its channel prefix is optional there and required in ChatHistoryActivated.
     */
    object ChatCancelled : MetricsEvent(ChatsEvents, "chat-cancelled", "User stopped waiting for chat to load") {
        val channelTypePrefix = channelTypePrefixColumn(true)

        @Suppress("unused")
        val navigationMethod = string("navigationMethod",
            "What caused channel switch",
            navigationMethods())

        /**
         * Measured in milliseconds, from the click on the contact until messages finish rendering.
         */
        val totalTime = long("totalTime", "Total time elapsed from click on the contact to the end of messages rendering, ms")
        val fromCache = boolean("fromCache", "", false, false, false)
    }

    /**
     * Splits the load into preparation and rendering times, each in milliseconds, alongside
     * totalTime. The channel prefix is required because channelTypePrefixColumn is called with its
     * default.
     */
    object ChatHistoryActivated : MetricsEvent(ChatsEvents, "chat-history-activated", "User switches chat channel") {
        val channelTypePrefix = channelTypePrefixColumn()

        @Suppress("unused")
        val navigationMethod = string("navigationMethod",
            "What caused channel switch",
            navigationMethods())

        @Suppress("unused")
        val timeToPrepareChannel = long("timeToPrepareChannel", "Time spent on preparing the channel and loading messages, ms")

        @Suppress("unused")
        val timeToRenderMessages = long("timeToRenderMessages", "Time spent on rendering the chat history, ms")

        @Suppress("unused")
        val totalTime = long("totalTime", "Total time elapsed from click on the contact to the end of messages rendering, ms")

        @Suppress("unused")
        val fromCache = boolean("fromCache", "", false, false, false)
    }

    /**
     * Builds the value set from ChatsNavigationMethod's value strings. ChatCancelled,
     * ChatHistoryActivated and ChatHistoryHanging share it for their navigationMethod column.
     */
    private fun MetricsEvent.navigationMethods() = enumeration(*ChatsNavigationMethod.values().map { it.value }.toTypedArray())

    /**
     * Carries only an optional channel prefix and the navigation method, with no timing columns.
     */
    object ChatHistoryHanging : MetricsEvent(ChatsEvents, "chat-history-hanging",
        "Messages rendering is timed out after channel switch") {
        val channelTypePrefix = channelTypePrefixColumn(true)

        @Suppress("unused")
        val navigationMethod = string("navigationMethod",
            "What caused channel switch",
            navigationMethods())
    }

    /**
     * TabChanged and ChatActivated declare identical "tab" columns and differ only in event name.
     */
    object TabChanged : MetricsEvent(ChatsEvents, "tab-changed", "User selects a tab in the contact list") {
        val tab = string("tab", "Tab selected", chatTabs())
    }

    object ChatActivated : MetricsEvent(ChatsEvents, "chat-activated", "User navigates to chat") {
        val tab = string("tab", "Tab selected", chatTabs())
    }

    /**
     * Unlike TabChanged and ChatActivated, this event also records an optional channel prefix next
     * to the tab.
     */
    object ContactActivated : MetricsEvent(ChatsEvents, "contact-activated", "User selects a contact in the contact list") {
        val channelTypePrefix = channelTypePrefixColumn(true)

        @Suppress("unused")
        val tab = string("tab", "Tab selected", chatTabs())
    }

    /**
     * The item column takes exact menu labels. A new menu entry must be added to this list with
     * the same spelling the caller passes.
     */
    object ContactMenuActivated : MetricsEvent(ChatsEvents, "contact-menu-activated", "User opens a contact menu") {
        @Suppress("unused")
        val item = string("item", "Item selected", enumeration(
            "Open fullscreen",
            "Remove from favorites",
            "Add to favorites",
            "Unsubscribe",
            "Subscribe",
            "Disable notifications",
            "Allow notifications",
            "Mark as unread",
            "Mark as read"
        ))
    }

    object ThreadBarUsed : MetricsEvent(ChatsEvents, "thread-bar-used",
        "User interacts with the thread bar") {
        @Suppress("unused")
        val type = string("type",
            "Interaction type", enumeration("Open",
            "Close",
            "Fullscreen"
        ))
    }

    object ReactionBarUsed : MetricsEvent(ChatsEvents, "reaction-bar-used",
        "User interacts with the reaction bar") {
        @Suppress("unused")
        val type = string("type",
            "Interaction type", enumeration(
                "Add new",
                "Add",
                "Remove"
        ))
    }

    /**
     * Uses the event name "notification-settings-changed" and records three booleans, with no
     * notification group or channel prefix.
     */
    @Suppress("unused")
    object OldNotificationSettingsChanged : MetricsEvent(ChatsEvents, "notification-settings-changed",
        "User changes notification settings") {
        val enabled = boolean("enabled", "Whether notifications are enabled")
        val pushNotifications = boolean("pushNotifications", "Whether push notifications are enabled")
        val emailNotifications = boolean("emailNotifications", "Whether email notifications are enabled")
    }

    /**
     * The list of message menu items is literal, so a new button needs its label added here.
     */
    object MessageMenuActivated : MetricsEvent(ChatsEvents, "message-menu-activated",
        "User clicks one of the buttons in the floating message menu") {
        val item = string("item", "Item selected", enumeration(
            "Add reaction",
            "Add to to-do list",
            "Copy link",
            "Delete",
            "Edit",
            "Mark as unread",
            "More",
            "Open thread",
            "Pin",
            "Quote",
            "Remind me",
            "Remove from to-do list",
            "Remove reminder",
            "Reply to thread",
            "Start thread",
            "Subscribe to replies",
            "Unpin",
            "Unsubscribe from replies"
        ))
    }

    /**
     * Only two header menu items are accepted.
     */
    object HeaderMenuActivated : MetricsEvent(ChatsEvents, "header-menu-activated", "User opens the header menu") {
        val item = string("item", "Item selected", enumeration(
            "Mark all as read",
            "Mark selected tab as read"
        ))
    }

    object MessageAvatarUsed : MetricsEvent(ChatsEvents, "message-avatar-used",
        "User interacts with the username/avatar of a message") {
        @Suppress("unused")
        val type = string("type",
            "Interaction type", enumeration(
                "Click",
                "Popup"
        ))
    }

    object MentionSelected : MetricsEvent(ChatsEvents, "mention-selected", "User clicks one of the mentions")
    object MentionsPanelActivated : MetricsEvent(ChatsEvents, "mentions-panel-activated", "User opens the 'Mentions' panel")
    object DescriptionEdited : MetricsEvent(ChatsEvents, "description-edited", "User edits the channel description")
    /**
     * The "Explore" menu items are listed as literal labels.
     */
    object ExploreMenuActivated : MetricsEvent(ChatsEvents, "explore-menu-activated", "User opens the 'Explore' menu") {
        @Suppress("unused")
        val item = string("item", "Item selected", enumeration(
            "Browse channels",
            "Direct message",
            "Channel",
            "Conversation",
            "Personal feed"
        ))
    }

    object GotoLastUnread : MetricsEvent(ChatsEvents, "goto-last-unread", "User clicks on the floating unread indicator")

    object JumpedToDateWithFloatingButton :
        ChatEvent("jumped-to-date-with-floating-button",
            "Jumped to the first message of the day by using floating date separator")

    object CopyLinkFromTimestamp : MetricsEvent(ChatsEvents, "copy-link-from-timestamp",
        "User clicks the timestamp to copy the permalink")

    /**
     * This event and the three settings events after it record a single value each: enabled for
     * three of them and the chosen lineLength for the third.
     */
    object SendOnEnterChanged : MetricsEvent(ChatsEvents, "send-on-enter-changed", "Send on enter changed") {
        val enabled = boolean("enabled", "Enabled")
    }

    object FontLigaturesInCodeSnippetsChanged : MetricsEvent(ChatsEvents, "chats-font-ligatures-in-code-snippets-changed",
        "Font ligatures in code snippets changed") {
        val enabled = boolean("enabled", "Enabled")
    }

    object LineLengthChanged : MetricsEvent(ChatsEvents, "line-length-changed", "Line length changed") {
        /**
         * Only the two listed line length labels are accepted values.
         */
        val lineLength = string("lineLength",
            "Line length",
            enumeration(
                "Comfortable reading",
                "Full width"
            ))
    }

    object LinkPasteOverTextChanged : MetricsEvent(ChatsEvents, "link-paste-over-text-changed", "Link paste over text changed") {
        val enabled = boolean("enabled", "Enabled")
    }

    /**
     * These constants are the values accepted by StartConversation.eventOrigin.
     */
    enum class ConversationOrigin {
        CHAT_HEADER,
        P2P_CHANNEL,
        CONVERSATION
    }

    /**
     * Only the value strings reach the "from" column of GlobalNotificationSettingsOpened, just as
     * with NotificationSettingsResetOrigin.
     */
    enum class GlobalNotificationSettingsNavigationOrigin(val value: String) {
        NOTIFICATIONS_POPUP("Notification settings popup"),
        PROFILE_PAGE("Profile page")
    }

    object GlobalNotificationSettingsOpened : MetricsEvent(ChatsEvents, "global-notifications-settings-opened",
        "User opens the global notification settings page") {
        val from = string(
            "from",
            "Where was the settings page opened from",
            enumeration(*GlobalNotificationSettingsNavigationOrigin.values().map { it.value }.toTypedArray())
        )
    }

    /**
     * The pattern takes four digits, a hyphen, two digits, a hyphen and two more digits, then an
     * optional hyphen followed by one or more digits. "1234-56-78" and "1234-56-78-9" both fit it,
     * while "1234-5-78" does not.
     */
    private fun MetricsEvent.spaceNewsPostTrackId() = string(
        "spaceNewsPostTrackId",
        "Manually assigned ID to distinguish space news posts",
        RegexValuePattern(Regex("\\d\\d\\d\\d-\\d\\d-\\d\\d(-\\d+)?"))
    )

    /**
     * ReadSpaceNews and DeliverSpaceNews each call spaceNewsPostTrackId(), so both record the
     * column under the same name and pattern.
     */
    object ReadSpaceNews : MetricsEvent(ChatsEvents, "read-space-news-post",
        "A user reads a space news post") {
        val spaceNewsPostTrackId = spaceNewsPostTrackId()
    }

    object DeliverSpaceNews : MetricsEvent(ChatsEvents, "deliver-space-news-post",
        "A user reads a space news post") {
        val spaceNewsPostTrackId = spaceNewsPostTrackId()
    }
}

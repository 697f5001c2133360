/*
 * Declares the chat settings kept under the "chats" descriptor: toggles for input and the contact
 * list, per-group notification defaults, email switches and thread-notification switches. Each
 * field is built by a SettingsDescriptor helper from a slash-separated key and a default value.
 * Notification groups go through the private helper below, which wraps the chosen level into
 * ChatGroupNotificationDefaults together with a second level that is null only for Mute, plus an
 * optional subscribe-to-all-threads flag. None of the groups here default to Mute, so each group's
 * second level equals its default.
 */
package circlet.client.api

object ChatSettings : SettingsDescriptor("chats") {

    val sendOnEnter = booleanField("send_on_enter", true)

    val linkPasteOverText = booleanField("link_paste_over_text", false)

    val dimMutedContacts = booleanField("contact_list/dim_muted_contacts", false)

    /**
     * Direct messages notify on every message and subscribe to all threads; since AllMessages is
     * not Mute, both stored levels are AllMessages.
     */
    val directMessages = notificationDefaultsField(
        "notifications/direct_messages",
        defaultLevel = ChatNotificationLevel.AllMessages,
        subscribeToAllThreads = true
    )

    /**
     * Channels only show an unread indicator and do not subscribe to all threads by default.
     */
    val channels = notificationDefaultsField(
        "notifications/channels",
        defaultLevel = ChatNotificationLevel.UnreadIndicator,
        subscribeToAllThreads = false
    )

    val spaceNews = notificationDefaultsField(
        "notifications/space_news",
        defaultLevel = ChatNotificationLevel.AllMessages,
        subscribeToAllThreads = false
    )

    /**
     * With subscribeToAllThreads omitted, the defaults carry null for it rather than false, as
     * with issues and the other groups after it that pass only a level.
     */
    val billingFeed = notificationDefaultsField(
        "notifications/billing_feed",
        defaultLevel = ChatNotificationLevel.AllMessages
    )

    val issues = notificationDefaultsField(
        "notifications/issues",
        defaultLevel = ChatNotificationLevel.UnreadIndicator
    )

    val reviews = notificationDefaultsField(
        "notifications/reviews",
        defaultLevel = ChatNotificationLevel.UnreadIndicator,
        subscribeToAllThreads = true
    )

    val conversations = notificationDefaultsField(
        "notifications/conversations",
        defaultLevel = ChatNotificationLevel.AllMessages,
        subscribeToAllThreads = false
    )

    val privateFeeds = notificationDefaultsField(
        "notifications/private_feeds",
        defaultLevel = ChatNotificationLevel.UnreadIndicator
    )

    val articles = notificationDefaultsField(
        "notifications/articles",
        defaultLevel = ChatNotificationLevel.UnreadIndicator
    )

    val deployments = notificationDefaultsField(
        "notifications/deployments",
        defaultLevel = ChatNotificationLevel.UnreadIndicator
    )

    val rdWorkspaces = notificationDefaultsField(
        "notifications/rdWs",
        defaultLevel = ChatNotificationLevel.UnreadIndicator
    )

    val calls = notificationDefaultsField(
        "notifications/calls",
        defaultLevel = ChatNotificationLevel.UnreadIndicator
    )

    val other = notificationDefaultsField(
        "notifications/other", defaultLevel = ChatNotificationLevel.UnreadIndicator
    )

    /**
     * The email toggles are plain booleans, separate from the notification levels; review, issue,
     * private feed and billing emails start on, the rest off.
     */
    val reviewEmails = booleanField("notifications/review_emails", true)

    val issueEmails = booleanField("notifications/issue_emails", true)

    val privateFeedEmails = booleanField("notifications/private_feed_emails", true)

    val articleComments = booleanField("notifications/article_comments_emails", false)

    val billingFeedEmails = booleanField("notifications/billing_feed_emails", true)

    val directMessagesEmails = booleanField("notifications/direct_messages_emails", false)

    val mentionEmails = booleanField("notifications/mention_emails", false)

    /**
     * Thread-notification switches for channels and conversations, both off by default; their keys
     * sit under the matching group paths.
     */
    val notifyAboutThreadsInChannels = booleanField("notifications/channels/notify_about_threads", false)

    val notifyAboutThreadsInConversations = booleanField("notifications/conversations/notify_about_threads", false)

    // A muted group has no level to go back to
    private fun notificationDefaultsField(
        group: String,
        defaultLevel: ChatNotificationLevel,
        subscribeToAllThreads: Boolean? = null
    ) = field(
        group,
        ChatGroupNotificationDefaults(
            defaultLevel,
            defaultLevel.takeIf { it != ChatNotificationLevel.Mute },
            subscribeToAllThreads
        )
    ) { it }
}

package circlet.client.api

import platform.db.annotations.OrderedEnum

/**
 * Values are identified by orderNumber rather than declaration position, so existing numbers must
 * never be reused or changed.
 */
enum class MobilePushSentReason(override val orderNumber: Int) : OrderedEnum {
    /**
     * Unspecified uses -1 so it stays apart from the real reasons, which count up from 0.
     */
    Unspecified(-1),
    MentionedDirectly(0),
    MentionedInUnsubscribedChannel(1),
    MentionedByHereOrChannel(2),
    NotifyAboutAllMessages(3),
    KeywordMatched(4),
    ForcedPush(5),
    Diagnostics(6),
    NotifyAboutAllMessagesInGroup(7),

    /**
     * Takes the next free number, 8, even though it is declared last.
     */
    MentionedIndirectly(8)
    ;

    /**
     * The when is exhaustive, so adding a value fails to compile until it gets a label here.
     */
    fun displayName(): String = when(this) {
        Unspecified -> "Not specified"
        MentionedDirectly -> "Mentioned by username or team"
        MentionedInUnsubscribedChannel -> "Mentioned in channel you don't subscribed to"
        MentionedByHereOrChannel -> "@here, @channel"
        MentionedIndirectly -> "Mentioned indirectly"
        NotifyAboutAllMessages -> "Notifications enabled"
        NotifyAboutAllMessagesInGroup -> "Notifications enabled by default in this group"
        KeywordMatched -> "You subscribed to the keyword"
        ForcedPush -> "The sender forced a notification"
        Diagnostics -> "Test notification"
    }
}

package circlet.client.api.chat

import platform.db.annotations.OrderedEnum

/**
 * orderNumber fixes the stored order through OrderedEnum, so existing numbers should stay as they
 * are when entries are added.
 */
enum class ChatContactsGroupDuplicateInHome(
    override val orderNumber: Int,
    val title: String
) : OrderedEnum {
    Nothing(0, "Nothing"),
    AllMessages(1, "All messages"),
    UnreadMessages(2, "Unread messages"),
    UnreadMentions(3, "Notifications");

    companion object {
        /**
         * Only hidden == true yields AllMessages; false and null both give UnreadMentions.
         */
        fun default(hidden: Boolean?) =
            if (hidden == true) AllMessages
            else UnreadMentions
    }
}

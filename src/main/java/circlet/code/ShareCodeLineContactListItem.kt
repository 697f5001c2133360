/*
 * Wraps chats and profiles as sortable items that all weigh 0.
 */
package circlet.code

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import runtime.batchSource.SortableItem

/**
 * A contact lines of code can be shared with: a chat the user has, or a member's profile.
 */
sealed class ShareCodeLineContactListItem : SortableItem {
    override val weight: Int get() = 0

    data class ChatContact(val contact: ChatContactRecord) : ShareCodeLineContactListItem() {
        /**
         * The "chat/" and "profile/" prefixes keep a chat and a profile with the same id apart.
         */
        override val key: String get() = "chat/${contact.id}"
    }

    data class Profile(val profile: TD_MemberProfile) : ShareCodeLineContactListItem() {
        override val key: String get() = "profile/${profile.id}"
    }
}

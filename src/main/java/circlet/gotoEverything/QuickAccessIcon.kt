/*
 * Models the quick-access entries as two closed icon kinds, each with a display name: a profile
 * takes its name as given, and a chat contact computes its name once, when it is built.
 */
package circlet.gotoEverything

import circlet.client.api.ContactInfoContext
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord

/** One icon of the quick-access panel, with the name it shows. */
sealed class QuickAccessIcon {
    abstract val name: String

    class Profile(override val name: String, val profile: TD_MemberProfile) : QuickAccessIcon()

    /** A pinned chat; its name as [me] sees it in [context]. */
    class ChatContact(val contact: ChatContactRecord, context: ContactInfoContext, val me: TD_MemberProfile) : QuickAccessIcon() {
        override val name: String = contact.details.name(context)
    }
}

/*
 * Presents private group conversations: the icon is built from all resolved members, and the
 * description names every member except the viewing user. These conversations can be unsubscribed
 * after confirmation and support postponed messages.
 */
package circlet.m2.extensions

import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.englishFullName
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve

internal class ConversationContactInfoExtensions(
    private val content: M2PrivateConversationChannelContent
) : ContactInfoExtensions {

    override val subscription: ContactSubscription = ContactSubscription.UnsubscribableWithConfirmation

    override fun icon(): ChatIcon = ChatIcon.MemberList(content.members.map { resolve(it) })

    override fun gotoIcon(): ChatIcon = ChatIcon.default

    /**
     * Members whose id equals me are skipped, and the remaining names are sorted. For example,
     * members me, "Bob" and "Alice" produce "Conversation with Alice, Bob".
     */
    override fun description(me: String): String {
        val names = content.members.mapNotNull { if (it.id == me) null else resolve(it).englishFullName() }.sorted()
        return "Conversation with ${(names).joinToString(", ")}"
    }

    override val supportPostponedMessages: Boolean
        get() = true
}

/*
 * Describes a thread as a contact by borrowing from its parent channel. The parent is resolved
 * again on each call to reuse its icon and to build the label.
 */
package circlet.m2.extensions

import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.contactName
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve

class ThreadContactInfoExtensions(
    private val content: M2ChannelContactThread
) : ContactInfoExtensions {

    override fun icon(): ChatIcon {
        val contentParent = content.parent.resolve()
        return contentParent.contact.ext.icon
    }

    override val subscription: ContactSubscription = ContactSubscription.Unsubscribable

    override fun description(me: String): String {
        val parentContact = content.parent.resolve().contact
        // The word is "with" when the parent's ext is a member channel and "in" otherwise. For
        // example, "Thread with <name>" is followed by the parent's contact name for the viewer
        // me.
        return "Thread ${if (parentContact.ext is M2ChannelContentMember) "with" else "in"} ${parentContact.contactName(ContactInfoContext(null, me, true))}"
    }
}

/*
 * Builds the text a contact list shows for a contact from its record. The name and the last
 * message become single plain-text pieces.
 */
package circlet.m2.contacts.preview

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.content
import circlet.common.Mention

/**
 * A contact as a list shows it: [firstLine] its name, [secondLine] its last message (mentions flattened), when asked for.
 */
class ContactPreview(val firstLine: List<RichStringItem>, val secondLine: List<RichStringItem>?) {
    /**
     * The companion object holds the only factory.
     */
    companion object {
        /**
         * With withLastMessage set and no last message, the second line is an empty text, not
         * null. Without withLastMessage, it is null.
         */
        fun fromContactRecord(contact: ChatContactRecord, context: ContactInfoContext, withLastMessage: Boolean): ContactPreview =
            ContactPreview(
                listOf(RichStringItem.Text(contact.details.name(context))),
                if (withLastMessage) listOf(RichStringItem.Text(contact.lastMessage?.let { Mention.plain(it.content()) } ?: "")) else null
            )
    }
}

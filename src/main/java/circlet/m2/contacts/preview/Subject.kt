package circlet.m2.contacts.preview

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord

/**
 * What a contact's preview names before the contact: for a thread, the thread itself (its head message, mentions
 * flattened), shown before its parent channel; other contacts have none.
 */
fun subject(contact: ChatContactRecord, me: String): String? =
    (contact.details as? ChatContactDetails.Thread)?.name(ContactInfoContext(null, me))

package circlet.m2.contacts.drafts

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.chatContactsArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * The contacts without a channel the user opened, one per contact key for the client's life, so reopening
 * one keeps what was written to it.
 */
class NewChannelContactsVm(private val lifetime: Lifetime, private val client: KCircletClient, private val me: String) {
    private val contacts = HashMap<String, NewChannelContact>()

    init {
        lifetime.add { contacts.clear() }
    }

    suspend fun newContact(contact: ChatContactRecord): NewChannelContact {
        contacts[contact.key]?.let { return it }
        val arena = client.chatContactsArena(me, "newContact")
        return contacts.getOrPut(contact.key) { NewChannelContact(contact, ContactInfoContext(client.arena, me), arena) }
    }
}

package circlet.m2.contacts.drafts

import circlet.client.api.ContactInfoContext
import circlet.client.api.MessageInfo
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.platform.client.ClientArena
import circlet.platform.client.applyOptimisticUpdate

/**
 * A contact whose channel does not exist yet (a first direct message, a thread without replies). Messages
 * written to it show in the contact list as its last message until the channel is created.
 */
class NewChannelContact(contact: ChatContactRecord, val context: ContactInfoContext, private val contactsArena: ClientArena) {
    var contact: ChatContactRecord = contact
        private set

    val key: String get() = contact.key

    /** The newest of the draft's messages becomes the contact's last message. */
    fun update(values: List<ChannelItemModel>) {
        val last = values.lastOrNull() ?: return clear()
        set(contact.copy(lastMessage = MessageInfo(last.id, last.text, last.time, last.author, null, null)))
    }

    /** The draft has no messages (left): the contact shows none. */
    fun clear() = set(contact.copy(lastMessage = null))

    private fun set(updated: ChatContactRecord) {
        contact = updated
        contactsArena.applyOptimisticUpdate(updated)
    }
}

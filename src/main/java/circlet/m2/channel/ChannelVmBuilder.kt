/*
 * Declares suspending factories of channel view models: drafts for an existing or a new contact, a
 * normal channel, and a channel opened at a given message.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.drafts.NewChannelContact

/**
 * Makes the view model of a channel: of an existing one, of one opened at a message, or of a contact
 * that has no channel yet.
 */
interface ChannelVmBuilder {
    suspend fun createDraftVM(contact: ChatContactRecord): M2ChannelVm
    suspend fun createDraftVM(contact: NewChannelContact): M2ChannelVm
    suspend fun createChannelVM(contact: ChatContactRecord): M2ChannelVm
    suspend fun createMessageLinkVM(contact: ChatContactRecord, messageId: String): M2ChannelVm
}

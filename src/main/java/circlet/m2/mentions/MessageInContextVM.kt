/*
 * Carries what one folder list row shows for a message, with the contact's name as an optional
 * prefix and rich parts.
 */
package circlet.m2.mentions

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.RichStringItem

data class MessageInContextVM(
    val message: MentionFolderMessageVm,
    val contact: ChatContactRecord,
    val firstAfterLimit: Boolean?,
    val contactNamePrefix: String?,
    val contactName: List<RichStringItem>,
    val collapsed: Boolean = false
)

/*
 * Holds what one contact row needs: its record, display flags, avatar, text lines and whether it
 * is faded.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord

class ContactPresentation(
    val contact: ChatContactRecord,
    val extended: Boolean,
    val compact: Boolean,
    val thread: Boolean,
    val current: Boolean,
    val avatar: ContactAvatarPresentation,
    val lines: List<ContactPresentationLine>,
    val faded: Boolean
)

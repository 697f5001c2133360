/*
 * Holds the chat page-size constants and helpers that derive a channel view's input placeholder,
 * its "message"/"comment" wording and its read-only reason. placeholder checks its cases in a
 * fixed order, so archived/deleted beats channel type, channel type beats mode, and mode beats the
 * read-only flag. limitedContactName shortens long contact names for the placeholder text.
 */
@file:JvmName("M2ChannelModeKt")

package circlet.m2

import circlet.client.api.ArticleChannelType
import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.M2ChannelVm
import circlet.m2.extensions.getReadOnlyReason
import runtime.stringUtils.ellipsize

const val CHAT_PAGE_SIZE = 20
const val INITIAL_CHAT_PAGE_SIZE = 10

const val STANDALONE_BLOG_COMMENTS = 50
const val FEED_BLOG_COMMENTS = 5
const val OFFLINE_MULTIPLIER = 1

/**
 * The first matching branch wins. A read-only Messenger channel still shows "Message …" because
 * the mode branch comes before the read-only branch. limit is passed through only to
 * limitedContactName.
 */
fun M2ChannelVm.placeholder(limit: Int = 70): String {
    // A channel whose contactInfo is not loaded counts as writable.
    val isReadOnly = contactInfo.value?.isReadOnly(client.arena) ?: false
    val contact = contact.value
    val contactInfoContext = ContactInfoContext(client.arena, me.id)
    return when {
        archived.value -> "Channel is archived"
        deleted.value -> "Channel is deleted"
        // Issue and review types match case-insensitively, while the article type must equal its
        // prefix exactly.
        contact.channelType.lowercase() == "issue" -> {
            when (isReadOnly) {
                true -> "You can no longer comment on this issue since it was deleted"
                false -> "Comment on issue"
            }

        }
        contact.channelType.lowercase() == "review" -> "Write a comment in ${limitedContactName(contactInfoContext, contact, limit)}"
        contact.channelType == ArticleChannelType().prefix() -> "Write a comment"
        mode is M2ChannelMode.ThreadPanel || contact.details is ChatContactDetails.Thread -> "Write a reply"
        mode is M2ChannelMode.Messenger -> "Message ${limitedContactName(contactInfoContext, contact, limit)}"
        isReadOnly -> "You can't post comments here"
        else -> "Write a comment"
    }
}

fun M2ChannelVm.messageOrComment(): String {
    val contact = contact.value
    return when (mode is M2ChannelMode.Messenger || mode is M2ChannelMode.ThreadPanel || contact.details is ChatContactDetails.Thread) {
        true -> "message"
        false -> "comment"
    }
}

/**
 * Null while contactInfo has no value.
 */
fun M2ChannelVm.readOnlyReason(): String? = contactInfo.value?.getReadOnlyReason()

fun limitedContactName(context: ContactInfoContext, contact: ChatContactRecord, limit: Int): String = with(contact) {
    val name = details.nameForUnfurl(context)
    when {
        name.length < limit -> name
        else -> {
            // Cut at the last space within the limit, or hard at the limit if there is none
            val end = name.take(limit).lastIndexOf(" ").let { if (it < 0) limit else it }
            // Example with limit 10: "Alpha Beta Gamma" gives take(10) = "Alpha Beta", whose last
            // space is at 5, so "Alpha" goes to ellipsize. A name exactly limit long also lands
            // here; with no space it is kept whole before ellipsize.
            val substring = name.substring(0, end)
            substring.ellipsize()
        }
    }
}

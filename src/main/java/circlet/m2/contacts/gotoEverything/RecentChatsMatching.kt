/*
 * Helpers for the go-to popup's recent chats: a match score, a visibility test and orderings.
 * textMatch gives a nonzero score that the arena comparator sorts by. recentChannelVisible decides
 * which records are candidates at all.
 */
package circlet.m2.contacts.gotoEverything

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.m2.contacts2.isChannelDeleted
import circlet.m2.contacts2.time
import runtime.matchers.PatternMatcher

/**
 * How well the query matches the contact's name (with [matchInDetails], also its longer name: a thread's parent and
 * text), or'ed with [weight]; 0: no match. An empty query matches every contact.
 */
internal fun textMatch(
    contact: ChatContactRecord,
    context: ContactInfoContext,
    matcher: PatternMatcher,
    matchInDetails: Boolean,
    weight: Int = 0
): Int {
    // With an empty query, every contact matches; `or 1` keeps the score nonzero even when weight
    // is 0.
    if (matcher.isEmpty()) return weight or 1
    // The short name is always checked; the unfurl name is checked only when matchInDetails is
    // set.
    val names = listOf(contact.details.name(context)) +
        (if (matchInDetails) listOf(contact.details.nameForUnfurl(context)) else emptyList())
    // The best score among the names counts. For example, if the name scores 0 and the unfurl name
    // scores 3, the match is 3.
    val match = names.maxOf { matcher.matchResult(it) }
    // The weight is OR'ed in only on a match. For example, match 3 with weight 4 gives 7, and
    // match 0 gives 0 whatever the weight.
    return if (match > 0) match or weight else 0
}

/**
 * Whether a recent chat is listed: not deleted; with [unreadOnly] and no query only unread ones; threads not when
 * sharing, nor outside the chat context without a query.
 */
internal fun ChatContactRecord.recentChannelVisible(
    inChatContext: Boolean,
    unreadOnly: Boolean,
    text: String,
    inShareContext: Boolean
): Boolean {
    // Deleted channels are never listed, whatever the other flags say.
    if (isChannelDeleted()) return false
    // The unread-only filter applies only while the query is empty. A typed query also finds read
    // chats, and a null unreadStatus counts as read.
    if (unreadOnly && text.isEmpty() && unreadStatus?.unread != true) return false
    // Only threads are hidden by the next rule; every other kind of contact that got this far is
    // visible.
    val thread = details is ChatContactDetails.Thread
    // In a share context, threads are always hidden. Outside the chat context, they are shown only
    // when a query is typed.
    return !(thread && (inShareContext || (!inChatContext && text.isEmpty())))
}

/** Recent chats of the arena: for no query the latest first, else the best match first, then by name. */
internal fun getArenaItemsComparator(emptyQuery: Boolean, context: ContactInfoContext): Comparator<Pair<Int, ChatContactRecord>> =
    if (emptyQuery) compareByDescending { it.second.time ?: 0L }
    else compareByDescending<Pair<Int, ChatContactRecord>> { it.first }.thenBy { it.second.details.name(context) }

/** Items in the server's order (the most recent first), unread ones before the others. */
internal val defaultComparator: Comparator<GotoItem> = compareByDescending { it.hasUnread == true }

/**
 * Uses the same ordering as the shared go-to default, gotoItemDefaultComparator.
 */
internal val weightedChannelComparator: Comparator<GotoItem> = gotoItemDefaultComparator

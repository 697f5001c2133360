/*
 * Turns chat contact records into ContactPresentation values, either for a whole filtered list or
 * for one reactive contact, and formats the tooltip for a postponed message. Both mapping
 * functions build status-badge lookups from the workspace caches and wrap each record in a
 * ContactPresentationAdapter tied to the caller's lifetime and the currently selected contact key.
 */
package circlet.m2.contacts2

import circlet.client.api.ChannelStatusBadge
import circlet.client.api.UserStatusBadge
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.RichStringItem
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.differenceInMs
import circlet.platform.api.format
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.date.DateFormat
import runtime.date.DurationFormatters
import runtime.reactive.Property
import runtime.x.XFilteredListState

/**
 * Preview content made of a single empty text item.
 */
internal val NO_MESSAGES: List<RichStringItem.Text> = listOf(RichStringItem.Text(""))

internal fun Lifetimed.contactRecordToPresentation(
    contacts: ChannelReaderList,
    workspace: Workspace,
    sidebar: Boolean
): XFilteredListState<ContactPresentation> {
    val userStatusProvider: (String) -> Property<UserStatusBadge> =
        { id -> workspace.userStatusBadgeCache.getStatus(id) }
    val channelStatusProvider: (String) -> Property<ChannelStatusBadge> =
        { id -> workspace.channelStatusBadgeCache.getStatus(id) }
    // Elements are keyed by contact id, and each record gets its own adapter.
    return mapElements(contacts, { it.id }) {
        ContactPresentationAdapter(
            lifetime,
            it,
            workspace.chatVm.selectedContact.currentKey,
            workspace,
            userStatusProvider,
            channelStatusProvider,
            sidebar
        )
    }
}

internal fun Lifetimed.contactRecordToPresentation(
    contact: Property<ChatContactRecord>,
    workspace: Workspace,
    sidebar: Boolean
): Property<ContactPresentation> {
    val userStatusProvider: (String) -> Property<UserStatusBadge> =
        { id -> workspace.userStatusBadgeCache.getStatus(id) }
    val channelStatusProvider: (String) -> Property<ChannelStatusBadge> =
        { id -> workspace.channelStatusBadgeCache.getStatus(id) }
    return ContactPresentationAdapter(
        lifetime,
        contact.value,
        workspace.chatVm.selectedContact.currentKey,
        workspace,
        userStatusProvider,
        channelStatusProvider,
        sidebar
    ).apply {
        // Pushes every later record into the adapter's input, so the returned output property
        // follows the source contact for as long as this lifetime lasts.
        contact.forEach(this@contactRecordToPresentation.lifetime) { inputItem.value = it }
    }.outputItem
}

internal fun nextPostponedTooltipMessage(now: KotlinXDateTime, postpone: KotlinXDateTime): String {
    // Milliseconds left until the postponed time: 30,000 gives the under-a-minute text, 90,000
    // gives a duration rounded to minutes, and 86,400,000 (one day) or more shows the month and
    // day.
    val remaining = differenceInMs(postpone, now)
    return when {
        remaining < 60_000L ->
            "Will be sent in less than 1m"
        remaining >= 86_400_000L ->
            "Will be sent on ${postpone.format(DateFormat.MONTH_AND_DAY)}"
        else ->
            "Will be sent in ${DurationFormatters.prettyRepresentationRoundToMinute(remaining)}"
    }
}

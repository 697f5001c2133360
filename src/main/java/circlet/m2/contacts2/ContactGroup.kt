/*
 * Decides which contacts each chat-list group shows. A ContactGroup pairs its server record with a
 * ContactFilter. The types filter keeps contacts of the given channel types. The home filter also
 * leaves out the types that other groups claim. Both filters hide resolved contacts of the
 * hidden-resolved types, except the selected contact. orderedTypes lists the groups' types in
 * display order, and TypesComparator uses that order.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatHideResolvedContactsSetting

/** A group of the chat list: its record and the filter choosing its contacts. */
data class ContactGroup(
    val id: String,
    val typesFilter: ContactFilter,
    val record: ChatContactsGroupRecord
)

/** Which contacts a group shows; the selected contact stays visible even when it would be hidden as resolved. */
fun interface ContactFilter {
    /**
     * Called for each contact; `selected` tells whether this contact is the one open now.
     */
    fun filter(contact: ChatContactRecord, selected: Boolean): Boolean
}

/** The resolved-contacts settings once loaded ([value] null: not loaded yet). */
data class HideResolvedContactsSettings(val value: List<ChatHideResolvedContactsSetting>? = null) {
    /**
     * False until the settings are loaded; an empty list still counts as ready.
     */
    val ready: Boolean get() = value != null
}

/**
 * Three conditions must all hold: the contact is not selected, its type is in the set, and its
 * details report it as resolved. With an empty set, nothing is hidden.
 */
private fun hiddenAsResolved(contact: ChatContactRecord, selected: Boolean, hiddenResolvedChannelTypes: Set<String>) =
    !selected && contact.channelType in hiddenResolvedChannelTypes && contact.details.resolved()

/** Contacts of the given channel types ([types] null: of every type). */
fun createTypesFilter(types: Set<String>?, hiddenResolvedChannelTypes: Set<String>): ContactFilter =
    ContactFilter { contact, selected ->
        (types == null || contact.channelType in types) && !hiddenAsResolved(contact, selected, hiddenResolvedChannelTypes)
    }

/** The home group: contacts of its types that no other group gathers. */
fun createHomeFilter(
    types: Set<String>?,
    otherGroups: Set<ContactGroup>,
    hiddenResolvedChannelTypes: Set<String>
): ContactFilter {
    // Every type named by any other group; a group with null types adds nothing.
    val typesOfOthers = otherGroups.flatMap { it.record.types.orEmpty() }.toSet()
    // A contact whose type another group lists goes to that group, never to home, even if home's
    // types include it as well.
    return ContactFilter { contact, selected ->
        (types == null || contact.channelType in types) && contact.channelType !in typesOfOthers &&
            !hiddenAsResolved(contact, selected, hiddenResolvedChannelTypes)
    }
}

/** The channel types the groups gather, home first, then by name. */
fun Set<ContactGroup>.orderedTypes(): List<String> =
    sortedWith(compareBy<ContactGroup> { it.id != "0" }.thenBy { it.record.name })
        .flatMap { it.record.types.orEmpty() }
        .distinct()

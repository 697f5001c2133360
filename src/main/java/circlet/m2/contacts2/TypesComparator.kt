/*
 * Orders pinned contacts: first by channel type, then by pinning order, then by key.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.client.KCircletClient

/**
 * Orders pinned contacts by the position of their channel type in [orderedTypes] (types not listed go last), then as
 * pinned: each after the one its pinnedPrevId names.
 */
class TypesComparator(
    private val orderedTypes: List<String>,
    private val client: KCircletClient,
    private val me: String
) : Comparator<ChatContactRecord> {
    /**
     * A type that is not listed gets the index after the last one. For example, with ["a","b"],
     * the type "c" gets 2 and sorts last.
     */
    private fun typeIndex(contact: ChatContactRecord): Int =
        orderedTypes.indexOf(contact.channelType).let { if (it < 0) orderedTypes.size else it }

    override fun compare(a: ChatContactRecord, b: ChatContactRecord): Int {
        val byType = typeIndex(a).compareTo(typeIndex(b))
        // A difference in type decides the order before anything else.
        if (byType != 0) return byType
        return when {
            // If a was pinned after b, a sorts after b.
            a.pinnedPrevId == b.id -> 1
            // If b was pinned after a, b sorts after a. Contacts that are not neighbours fall back
            // to comparing keys.
            b.pinnedPrevId == a.id -> -1
            else -> a.key.compareTo(b.key)
        }
    }
}

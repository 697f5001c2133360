/*
 * Tests the contact-list filters createTypesFilter and createHomeFilter, and orderedTypes, on
 * contacts and groups built in memory with no server. contact builds a record of one channel type,
 * optionally resolved, and group wraps a types filter around a group record.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.platform.api.aDateTime
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ContactGroupFiltersTest {
    /**
     * Only the type and the resolved flag in the details vary; every other field is fixed.
     */
    private fun contact(key: String, type: String, resolved: Boolean = false) =
        ChatContactRecord(
            id = key, key = key, details = ChatContactDetails.Default(type, key, resolvedImpl = resolved),
            channelType = type, lastMessage = null, unreadStatus = null, readTime = null, subscribedSince = aDateTime(0),
            arenaId = "chat-contacts:me"
        )

    private fun group(id: String, name: String, types: List<String>?) =
        ContactGroup(id, createTypesFilter(types?.toSet(), emptySet()), ChatContactsGroupRecord(id, "groups", name, types))

    @Test
    fun `a group shows its channel types, resolved ones of the hidden types only while selected`() {
        // Resolved issues are hidden: a resolved issue passes only when selected, a resolved
        // review always passes, and a shared channel never does.
        val issues = createTypesFilter(setOf("issue", "review"), hiddenResolvedChannelTypes = setOf("issue"))
        assertTrue(issues.filter(contact("i1", "issue"), selected = false))
        assertFalse(issues.filter(contact("i2", "issue", resolved = true), selected = false))
        assertTrue(issues.filter(contact("i2", "issue", resolved = true), selected = true))
        assertTrue(issues.filter(contact("r1", "review", resolved = true), selected = false))
        assertFalse(issues.filter(contact("c1", "shared"), selected = false))
        // A null type set lets every type through.
        assertTrue(createTypesFilter(null, emptySet()).filter(contact("c1", "shared"), selected = false))
    }

    @Test
    fun `home shows what no other group gathers`() {
        // Home has null types and sits next to one group that gathers issue: shared passes, issue
        // does not.
        val home = createHomeFilter(null, setOf(group("1", "Issues", listOf("issue"))), emptySet())
        assertTrue(home.filter(contact("c1", "shared"), selected = false))
        assertFalse(home.filter(contact("i1", "issue"), selected = false))
    }

    @Test
    fun `the groups' channel types in order, home first, then the groups by name`() {
        val groups = setOf(group("2", "B", listOf("review", "issue")), group("0", "Home", listOf("p2p")), group("1", "A", listOf("issue", "shared")))
        // Home ("0") leads with p2p, then A brings issue and shared, then B brings review; issue,
        // already listed, is not repeated.
        assertEquals(listOf("p2p", "issue", "shared", "review"), groups.orderedTypes())
    }
}

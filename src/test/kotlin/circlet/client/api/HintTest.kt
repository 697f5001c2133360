/*
 * Checks invariants across every Hint entry rather than behaviour. Anchors must be unique and
 * non-blank. Hints that share a group must form a complete 1..n sequence with one total and one
 * label.
 */
package circlet.client.api

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class HintTest {
    @Test
    fun `every hint has its own anchor`() {
        val anchors = Hint.entries.map { it.anchor }

        // Comparing the list size with the set size catches any duplicate anchor, though it does
        // not say which one is duplicated.
        assertEquals(anchors.size, anchors.toSet().size)
        assertTrue(anchors.none { it.isBlank() })
    }

    @Test
    fun `a group's hints are numbered one to n in sequence and share the label`() {
        Hint.entries.filter { it.group != null }.groupBy { it.group }.forEach { (group, hints) ->
            val total = hints.first().sequence.second
            assertEquals((1..total).toList(), hints.map { it.sequence.first }.sorted(), "group $group")
            assertTrue(hints.all { it.sequence.second == total && it.groupLabel == hints.first().groupLabel }, "group $group")
        }
    }
}

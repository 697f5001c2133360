/*
 * Checks parseDeployTargetId and parseIssueIds, which split text into a ProjectKey and a number,
 * with no server involved.
 */
package circlet.client.api

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class DeployTargetIdTest {
    @Test
    fun `a deploy target id splits into project key and number, as written`() {
        // Case is kept as written, so abc stays lower case, and digits may be part of the key, as
        // in ACME2-7, which gives key ACME2 and number 7.
        assertEquals(ProjectKey("abc") to 12, parseDeployTargetId("abc-12"))
        assertEquals(ProjectKey("ACME2") to 7, parseDeployTargetId("ACME2-7"))
    }

    @Test
    fun `ids that are not key-number pairs give null`() {
        // Null for a number that is not numeric, for a key containing a hyphen, and for a trailing
        // space, which is not trimmed.
        assertNull(parseDeployTargetId("abc-x"))
        assertNull(parseDeployTargetId("a-b-1"))
        assertNull(parseDeployTargetId("abc-12 "))
    }

    @Test
    fun `issue mentions in text are read once each, an overlong number is skipped`() {
        // ABC-T-12 gives ABC, 12 and false, while xy-3 is upper-cased to XY with true. The
        // 14-digit number, too large for an Int, is left out.
        val found = parseIssueIds("see ABC-T-12, build-12345678901234 and xy-3 now") { key, number, legacy -> Triple(key, number, legacy) }
        assertEquals(listOf(Triple(ProjectKey("ABC"), 12, false), Triple(ProjectKey("XY"), 3, true)), found)
    }
}

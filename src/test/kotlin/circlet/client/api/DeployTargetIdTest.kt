package circlet.client.api

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class DeployTargetIdTest {
    @Test
    fun `a deploy target id splits into project key and number, as written`() {
        assertEquals(ProjectKey("abc") to 12, parseDeployTargetId("abc-12"))
        assertEquals(ProjectKey("ACME2") to 7, parseDeployTargetId("ACME2-7"))
    }

    @Test
    fun `ids that are not key-number pairs give null`() {
        assertNull(parseDeployTargetId("abc-x"))
        assertNull(parseDeployTargetId("a-b-1"))
        assertNull(parseDeployTargetId("abc-12 "))
    }
}

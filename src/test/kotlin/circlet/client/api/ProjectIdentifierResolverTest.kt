/*
 * Pins how ProjectIdentifierResolver turns a string into a project identifier. A key: or id:
 * prefix picks the kind and is matched case-insensitively, and the remainder is trimmed. A string
 * with no prefix is taken as an id.
 */
package circlet.client.api

import kotlin.test.Test
import kotlin.test.assertEquals

class ProjectIdentifierResolverTest {
    @Test
    fun `a prefixed string names a project by key or id`() {
        assertEquals(ProjectIdentifier.Key("ABC"), ProjectIdentifierResolver.resolve("key:ABC"))
        assertEquals(ProjectIdentifier.Id("2x7f"), ProjectIdentifierResolver.resolve("id:2x7f"))
    }

    @Test
    fun `prefixes are case insensitive and the rest is trimmed`() {
        assertEquals(ProjectIdentifier.Key("ABC"), ProjectIdentifierResolver.resolve("KEY: ABC "))
        assertEquals(ProjectIdentifier.Id("2x7f"), ProjectIdentifierResolver.resolve("Id:2x7f"))
    }

    @Test
    fun `a string without a prefix is taken as an id`() {
        // Even an upper-case string that looks like a key becomes an Id when it has no prefix.
        assertEquals(ProjectIdentifier.Id("ABC"), ProjectIdentifierResolver.resolve("ABC"))
    }
}

/*
 * Tests the routing helpers by example: a location string is split into a path and decoded,
 * repeatable query values, printed back as href, extended, and matched against a current URL as
 * EXACT, PREFIX or null.
 */
package runtime.routing

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class LocationTest {
    @Test
    fun `parse, join, encode and match locations`() {
        val location = Location.parse("p/app/issues?tab=all%20open&x=1&x=2#top")
        assertEquals("p/app/issues", location.url)
        assertEquals(mapOf("tab" to listOf("all open"), "x" to listOf("1", "2")), location.locationParameters.parameters)
        // The #top fragment is gone, and the decoded space comes back as + rather than %20.
        assertEquals("p/app/issues?tab=all+open&x=1&x=2", location.href)
        assertEquals("https://host/p/app/issues?tab=all+open&x=1&x=2", location.absoluteHref("https://host/"))

        val project = Location("p/app")
        assertEquals("p/app/reviews", project.append("reviews"))
        // A null value leaves its key out, so only a=1 remains.
        val withParams = project.withParameters(mapOf("a" to "1", "b" to null))
        assertEquals("p/app?a=1", withParams.href)

        assertEquals(LocationMatchType.EXACT, matchLocation(project, "p/app?q=1"))
        assertEquals(LocationMatchType.PREFIX, matchLocation(project, "p/app/issues"))
        // p/application starts with the text p/app but not as a whole path segment, so it gives
        // null.
        assertNull(matchLocation(project, "p/application"))
    }

    @Test
    fun `query parameters match when the location's stand in the current one`() {
        val location = Location("p/app", locationParameters("tab", "all"))
        assertEquals(LocationMatchType.EXACT, matchLocation(location, "p/app?tab=all&x=1", matchQueryParameters = true))
        assertNull(matchLocation(location, "p/app?tab=mine", matchQueryParameters = true))
        assertNull(matchLocation(null, "p/app"))
    }

    @Test
    fun `query strings`() {
        // The empty pair and the keyless pair are dropped, the bare flag gets an empty value, and
        // #frag is cut off.
        val params = parseUrlParametersFromQueryString("a=1&&flag&=x&b=2#frag")
        assertEquals(mapOf("a" to listOf("1"), "flag" to listOf(""), "b" to listOf("2")), params.parameters)
        assertEquals("a=1&b=2", joinUrlParamsToQueryString(params, ignoreEmptyValues = true))
        assertEquals("k%26=v+w", encodeAndJoinUrlParamsToQueryString(locationParameters("k&", "v w")))
        assertEquals("v w", parseAndDecodeUrlParametersFromQueryString("k%26=v+w").parameters.getValue("k&").single())
        assertTrue(Location("a/b").startsWith(Location("a")))
        assertFalse(isPrefixMatch("", "a"))
    }
}

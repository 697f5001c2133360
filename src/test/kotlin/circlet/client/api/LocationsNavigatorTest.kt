/*
 * Exercises the location helpers without a server. Chat parameters are written into a location's
 * query map and parsed back, and an app preset is flattened into string parameters. Path templates
 * are filled in order. Round trips compare the whole data object, so a field lost on either side
 * fails the test.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.locationParameters
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class LocationsNavigatorTest {
    @Test
    fun `chat parameters written into a location's query map read back the same`() {
        val written = ChatLocationParameters(contactKey = "ck-1", messageId = "m-7", fullscreen = true, channelInfoTab = "files")
        val query = locationParameters { putChatLocationParameters(written) }.parameters

        assertEquals(listOf("ck-1"), query["contact-key"])
        assertEquals(listOf("true"), query["fullscreen"])
        // The reader takes one string per key, so the multi-valued query map is collapsed with
        // single() before parsing.
        assertEquals(written, getChatLocationParameters(query.mapValues { it.value.single() }))
    }

    @Test
    fun `fullscreen is written only when on and read as on only for true`() {
        val query = locationParameters { putChatLocationParameters(ChatLocationParameters(contactKey = "ck", fullscreen = false)) }.parameters
        // With fullscreen off, only contact-key is written, so keys for absent or off values are
        // omitted rather than written empty.
        assertEquals(setOf("contact-key"), query.keys)

        // Reading treats only the word true as on, ignoring case: yes gives off, TRUE gives on,
        // and a missing key gives off.
        assertEquals(false, getChatLocationParameters(mapOf("fullscreen" to "yes")).fullscreen)
        assertEquals(true, getChatLocationParameters(mapOf("fullscreen" to "TRUE")).fullscreen)
        assertEquals(ChatLocationParameters(fullscreen = false), getChatLocationParameters(emptyMap()))
    }

    @Test
    fun `an app preset becomes a query map of strings`() {
        val preset = AppPreset(
            "Bot", null, null, null, "https://bot.example/api", null, true, null, null, false, "https://a, https://b", null, null,
            null, null, null, null, null, listOf(AppCapability("chat"), AppCapability("unfurls")), null, null, null
        )
        val query = appPresetParameters(preset)

        assertEquals("Bot", query["name"])
        assertEquals("true", query["client-credentials-flow-enabled"])
        assertEquals("false", query["code-flow-enabled"])
        assertEquals("https://a, https://b", query["code-flow-redirect-uris"])
        // Capabilities are joined by commas with no spaces, while the redirect URIs string is
        // passed through exactly as given.
        assertEquals("chat,unfurls", query["app-capabilities"])
        // A null preset field produces no key at all.
        assertEquals(null, query["description"])
    }

    @Test
    fun `location templates take their parameters in order, and a wrong count fails`() {
        val base = Location("p/abc")
        // Each {placeholder} is filled by the next argument in order, and the filled template is
        // appended to the base path after a slash.
        assertEquals("p/abc/repo/main/file/x", base.location("repo/{repo}/file/{file}", "main", "x").href)
        assertEquals("p/abc?compact-unfurl=true", base.forCompactUnfurl().href)
        // Two values for a single placeholder is a count mismatch and throws
        // IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { base.location("repo/{repo}", "a", "b") }
        // Slashes are stripped from the value, so it cannot add path segments.
        assertEquals("ab", removeForbiddenSymbols("a/b"))
    }
}

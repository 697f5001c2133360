/*
 * Calls the jsonify_ and parse_ functions of a few API types directly. Plain values round-trip,
 * and sealed identifiers are written with a "className" key first and then their fields.
 * parse_MeInfo reads a nested profile and fails when a required field is missing. The registry and
 * context are built the same way as in the other serialization tests in this package.
 */
package circlet.client.api.impl

import circlet.client.api.MeInfo
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.TypographySettings
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import runtime.DarkTheme
import runtime.json.jsonElement
import runtime.json.jsonObjectNode
import runtime.json.text

class ApiSurfaceParseJsonifyTest {
    private val registry = ExtendableSerializationRegistry().also { ApiClassesDeserializer(it).registerDeserializers() }
    private val context = CallContextImpl(registry, null)

    @Test
    fun `values written as JSON read back equal`() = runBlocking {
        val typography = TypographySettings(14, "Inter")
        assertEquals(typography, jsonObjectNode { typography.jsonify_TypographySettings(this, registry) }.parse_TypographySettings(context))
        assertEquals(ProjectKey("ACME"), jsonObjectNode { ProjectKey("ACME").jsonify_ProjectKey(this, registry) }.parse_ProjectKey(context))
    }

    @Test
    fun `identifiers are written with their class name and fields`() {
        // Exact strings pin the key order, with className before the fields, and they show that
        // text() writes compact JSON with no spaces.
        assertEquals("""{"className":"Username","username":"jdoe"}""", jsonObjectNode { ProfileIdentifier.Username("jdoe").jsonify_ProfileIdentifier(this, registry) }.text())
        // An object subclass is written as its className alone.
        assertEquals("""{"className":"Me"}""", jsonObjectNode { ProfileIdentifier.Me.jsonify_ProfileIdentifier(this, registry) }.text())
        assertEquals("""{"className":"Key","key":"ACME"}""", jsonObjectNode { ProjectIdentifier.Key("ACME").jsonify_ProjectIdentifier(this, registry) }.text())
    }

    @Test
    fun `the signed-in user's info is read with its profile, and a missing required field is an error`() = runBlocking {
        val profile = """{"id":"p1","username":"me","name":{"firstName":"Current","lastName":"User"},"speaksEnglish":true,
            "languages":[],"archived":false,"notAMember":false,"arenaId":"people"}"""
        // darkTheme is given as the enum constant's name "Dark" and navBarProjects as a list of
        // strings; both are checked below.
        val info = jsonElement("""{"profile":$profile,"preferredLanguage":"en","navBarProjects":["P1"],"firstDayOfWeek":1,"darkTheme":"Dark"}""").parse_MeInfo(context)
        assertEquals(listOf("me", "en", DarkTheme.Dark), listOf(info.profile.username, info.preferredLanguage, info.darkTheme))
        assertEquals(listOf("P1"), info.navBarProjects)
        // Without preferredLanguage and the other fields, parsing fails with a
        // NullPointerException and not a dedicated error, so callers that catch parse errors must
        // allow for it.
        assertFailsWith<NullPointerException> { jsonElement("""{"profile":$profile}""").parse_MeInfo(context) }
        // The lambda's last expression sets the type runBlocking returns; assertFailsWith returns
        // the exception, so Unit is added to keep the test function returning Unit.
        Unit
    }
}

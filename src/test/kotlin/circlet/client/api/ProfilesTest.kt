/*
 * Covers profiles, absences, personal settings and hints through the stubbed API. Profiles are
 * created and then found by username. An absence is recorded against a new profile, using a reason
 * created first, and the refs returned by the API are resolved before their fields are compared.
 * Settings written in two partial calls must merge, and the signed-in user's info must reflect
 * them.
 */
package circlet.client.api

import circlet.client.api.impl.absence
import circlet.client.api.impl.hints
import circlet.client.api.impl.me
import circlet.client.api.impl.profiles
import circlet.client.api.impl.settings
import circlet.platform.api.KOption
import circlet.platform.api.aDate
import circlet.platform.api.Weekday
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.DarkTheme
import runtime.RpcException

class ProfilesTest {
    /**
     * Builds a date value from year-month-day text.
     */
    private fun date(text: String) = aDate(text)

    @Test
    fun `a profile is created and read back, and an absence set for it`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val profiles = stubs.api.profiles()
            val created = profiles.createProfile("jdoe", "John", "Doe")!!
            // Looking up by username must give the same id that createProfile returned.
            val found = profiles.profile(ProfileIdentifier.Username("jdoe"))!!.resolve()
            assertEquals(created.id, found.id)
            // englishFullName joins the first and last name with a space.
            assertEquals("John Doe", found.englishFullName())

            val absences = stubs.api.absence()
            val vacation = absences.createAbsenceReason("Vacation", "Time off", false, false, null, null)
            // KOption.None leaves that optional argument unset. The two dates become the absence's
            // since and till, as the assertion below shows.
            absences.createAbsence(created.id, vacation.id, "Skiing", KOption.None, date("2026-12-21"), date("2026-12-31"), false, "ski", null)
            // memberAbsences returns refs, so the single one is resolved before its fields are
            // read.
            val absence = absences.memberAbsences(created.id).single().resolve()
            assertEquals(listOf(date("2026-12-21"), date("2026-12-31")), listOf(absence.since, absence.till))
            // The reason and member are refs too, and they resolve to the records created above.
            assertEquals("Vacation", absence.reason!!.resolve().name)
            assertEquals("jdoe", absence.member.resolve().username)
        }
    }

    @Test
    fun `taken usernames, unknown profiles and members, and absences ending before they start are refused`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val profiles = stubs.api.profiles()
            val created = profiles.createProfile("jdoe", "John", "Doe")!!
            // A second profile with the same username is refused even when the names differ.
            assertTrue(assertFailsWith<RpcException> { profiles.createProfile("jdoe", "Jane", "Doe") }.message!!.contains("already taken"))
            assertTrue(assertFailsWith<RpcException> { profiles.profile(ProfileIdentifier.Username("nobody")) }.message!!.contains("Profile not found"))
            val absences = stubs.api.absence()
            val reason = absences.createAbsenceReason("Vacation", "Time off", false, false, null, null).id
            assertTrue(assertFailsWith<RpcException> {
                // An unknown member id is refused, and the message quotes that id.
                absences.createAbsence("nobody", reason, "x", KOption.None, date("2026-12-21"), date("2026-12-22"), false, "x", null)
            }.message!!.contains("Profile nobody not found"))
            assertTrue(assertFailsWith<RpcException> {
                // An end day earlier than the start day is refused.
                absences.createAbsence(created.id, reason, "x", KOption.None, date("2026-12-22"), date("2026-12-21"), false, "x", null)
            }.message!!.contains("cannot end before it starts"))
        }
    }

    @Test
    fun `settings and hints that are set are read back, and the signed-in user's info carries the settings`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val settings = stubs.api.settings()
            settings.setSettings(ProfileIdentifier.Me, darkTheme = KOption.Value(DarkTheme.Dark), firstDayOfWeek = Weekday.MONDAY, preferredLanguage = KOption.Value("de"))
            // Only themeName is passed here, yet the earlier values survive below, so setSettings
            // changes only the options it is given.
            settings.setSettings(ProfileIdentifier.Me, themeName = KOption.Value("forest"))
            val value = settings.getSettings(ProfileIdentifier.Me)
            // firstDayOfWeek is passed as a plain Weekday, while the other values go through
            // KOption.Value.
            assertEquals(listOf(DarkTheme.Dark, "forest", Weekday.MONDAY, "de"), listOf(value.darkTheme, value.themeName, value.firstDayOfWeek, value.preferredLanguage))
            val info = stubs.api.me().info()
            // me().info() reflects the stored settings, so the language and theme name match what
            // was set.
            assertEquals(listOf("me", "de", "forest"), listOf(info.profile.username, info.preferredLanguage, info.themeName))
            assertEquals(DarkTheme.Dark, info.darkTheme)

            val hints = stubs.api.hints()
            hints.visitHint("chats")
            hints.updateHintSettings("projects", false)
            // A visit is recorded only by visitHint. updateHintSettings stores a separate per-hint
            // setting that does not count as a visit.
            assertEquals(listOf("chats"), hints.myVisitedHints())
            assertEquals(listOf(HintSetting("projects", false)), hints.hintSettings())
            hints.resetVisitedHints()
            // resetVisitedHints empties the visited list.
            assertTrue(hints.myVisitedHints().isEmpty())
        }
    }
}

/*
 * Checks how UserStatusVm combines an optional system status (UserStatusData) and an optional
 * custom status (UserCustomStatus) into a name, a full description, an icon, and the badge built
 * by toStatusBadge. The fixtures give one available system status with no duration and one
 * unavailable timed one. A factory builds a custom status, and each case picks its availability.
 * The asserts show that the system part decides the icon and name while the custom part is
 * appended to the description, and that the custom part supplies everything when no system part is
 * given.
 */
package circlet.app

import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.gotoEverything.StatusColor
import circlet.platform.api.aDateTime
import circlet.ui.CircletFontIconTypeface
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * How a user's status shows (UserStatusVm, as the badge caches' toStatusBadge makes it).
 */
class UserStatusVmTest {
    private val atWork = UserStatusData("At work", bellSmallIcon, true, null, shortName = "At work", description = "At work")
    private val meeting = UserStatusData(
        "In a meeting", bellCrossedSmallIcon, false, UserStatusDuration.Time(aDateTime(0)),
        shortName = "Meeting", description = "In a meeting till 15:00", formattedDuration = "till 15:00"
    )
    /**
     * Only availability varies and the text fields stay fixed, so the asserts below can tell which
     * part of the combined status a string came from.
     */
    private fun custom(available: Boolean) =
        UserCustomStatus("Focus", "Focusing till 16:00", "Focus", "till 16:00", null, available, null)

    @Test
    fun `a status shows its system part first and the custom one only without it`() {
        val badge = UserStatusVm(atWork, null).toStatusBadge()
        assertEquals(CircletFontIconTypeface.BELL_SMALL, badge.icon)
        assertEquals(StatusColor.Available, badge.color)
        assertEquals("At work", badge.text)

        // a timed system status names its duration; the custom part then adds only its name
        val inMeeting = UserStatusVm(meeting, custom(available = false))
        // For a timed system status the name is its formattedDuration, not its shortName.
        assertEquals("till 15:00", inMeeting.name)
        assertEquals("In a meeting till 15:00. Focus", inMeeting.fullDescription)
        assertEquals(StatusColor.Unavailable, inMeeting.toStatusBadge().color)
        assertEquals(CircletFontIconTypeface.BELL_CROSSED_SMALL, inMeeting.toStatusBadge().icon)

        // without a system status the custom one tells all
        val focus = UserStatusVm(null, custom(available = true))
        assertEquals("Focus till 16:00", focus.name)
        assertEquals("Focusing till 16:00", focus.fullDescription)
        assertEquals(CircletFontIconTypeface.BELL_SMALL, focus.toStatusBadge().icon)
    }

    @Test
    fun `an available custom status lifts the system's crossed bell, and an emoji icon has no glyph`() {
        val available = UserStatusVm(meeting, custom(available = true))
        assertEquals(bellSmallIcon, available.icon)
        assertEquals(StatusColor.Available, available.toStatusBadge().color)
        // With the duration cleared, the description is the system shortName followed by the
        // custom status's full description, joined by a period.
        assertEquals("Meeting. Focusing till 16:00", UserStatusVm(meeting.copy(duration = null), custom(true)).fullDescription)
        assertEquals(null, UserStatusIcon.Icon("no-such-icon").fontIcon())
    }
}

/*
 * Checks the times a user status may clear at: five fixed minute intervals first, then midnight,
 * the next week start and any system status end day in time order; mapping a clear time back to
 * its option; and the default option chosen from status data.
 */
package circlet.app

import circlet.client.api.CalendarEventKind
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.platform.api.aNow
import circlet.platform.api.clientTimeZone
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDate
import circlet.platform.api.withZone
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

class UserStatusTillOptionsTest {
    @Test
    fun `options start with the fixed minute intervals and end with midnight and the week start in time order`() {
        // firstDayOfWeek 1 is used throughout, and nextWeek below gets the same value so both
        // agree on when the week starts.
        val options = userStatusTillOptions(firstDayOfWeek = 1)
        val minutes = options.filterIsInstance<StatusTillOption.TillMinutesPass>()
        assertEquals(listOf("15 minutes", "30 minutes", "1 hour", "2 hours", "4 hours"), minutes.map { it.text })
        assertEquals(listOf(15, 30, 60, 120, 240), minutes.map { it.minutes })
        // The first five options equalling the minute options shows they lead the list in that
        // order.
        assertEquals(minutes, options.take(5))
        val rest = options.drop(5)
        assertIs<StatusTillOption.TillMidnight>(rest.first())
        // Sorting by clear time must change nothing, so the remaining options run from soonest to
        // latest.
        assertEquals(rest.sortedBy { it.clearAt() }, rest)
        // the week option is there exactly when the week starts later than the longest interval
        val now = aNow
        // Depends on the current time: within four hours of the week start the week option is
        // expected to be missing.
        val weekOffered = now.plusMinutes(240) < nextWeek(now, 1)
        assertEquals(weekOffered, rest.any { it is StatusTillOption.TillNextWeek })
    }

    @Test
    fun `a system status ending in a later week adds its day and keeps midnight`() {
        // Ten days ahead in the client's zone lies past both midnight and the next week start, so
        // its day option comes last.
        val end = aNow.plusDays(10).withZone(clientTimeZone).toDate()
        val options = userStatusTillOptions(1, UserStatusDuration.Date(end))
        val day = options.last()
        assertIs<StatusTillOption.TillDay>(day)
        assertEquals(end, day.date)
        assertTrue(options.any { it is StatusTillOption.TillMidnight })
    }

    @Test
    fun `a system status ending before midnight drops the midnight option`() {
        // An end one day before now lies before tonight's midnight, which drops that option.
        val soon = UserStatusDuration.Time(aNow.plusMinutes(-60 * 24))
        val options = userStatusTillOptions(1, soon)
        assertTrue(options.none { it is StatusTillOption.TillMidnight })
    }

    @Test
    fun `a clear time maps back to its option`() {
        val now = aNow
        // nextMidnight and nextWeek from the same now map back to their own options.
        assertIs<StatusTillOption.TillMidnight>(userStatusTillOption(nextMidnight(now), 1))
        // Skipped when the week starts at the next midnight, where both times coincide and the
        // line above already expects midnight.
        if (nextWeek(now, 1) != nextMidnight(now)) assertIs<StatusTillOption.TillNextWeek>(userStatusTillOption(nextWeek(now, 1), 1))
        val ninety = userStatusTillOption(now.plusMinutes(90), 1)
        assertIs<StatusTillOption.TillMinutesPass>(ninety)
        assertEquals(90, ninety.minutes)
        // Ninety minutes is no fixed interval yet still maps to a minute option, its text spelling
        // out hours and minutes.
        assertEquals("1 hour 30 minutes", ninety.text)
        // a clear time in the past counts as zero minutes
        val past = userStatusTillOption(now.plusMinutes(-5), 1)
        assertIs<StatusTillOption.TillMinutesPass>(past)
        assertEquals(0, past.minutes)
        // Zero minutes gives empty text.
        assertEquals("", past.text)
    }

    @Test
    fun `default option is midnight for absences and holidays, an hour otherwise`() {
        // Without status data the default is a 60-minute interval.
        val hour = defaultStatusTillOption()
        assertIs<StatusTillOption.TillMinutesPass>(hour)
        assertEquals(60, hour.minutes)
        // Unavailable with an Absence event kind, which makes the default midnight.
        val absent = UserStatusData("Vacation", UserStatusIcon.Emoji("palm"), false, null, CalendarEventKind.Absence)
        assertIs<StatusTillOption.TillMidnight>(defaultStatusTillOption(absent))
        // an available user is not away, whatever the event
        assertIs<StatusTillOption.TillMinutesPass>(defaultStatusTillOption(absent.copy(available = true)))
    }
}

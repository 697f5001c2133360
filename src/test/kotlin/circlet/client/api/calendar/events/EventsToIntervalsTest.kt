/*
 * Tests how calendar events and team memberships become drawable intervals for a view spanning
 * seven days. Month views number intervals by day offset from the start of the view and flag
 * events that run past either edge. Week views number timed events by minutes since midnight.
 * Memberships are grouped when one ends and another begins on the same day.
 */
package circlet.client.api.calendar.events

import circlet.client.api.CalendarEventObject
import circlet.client.api.CalendarEventType
import circlet.client.api.TD_Membership
import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.Ref
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import circlet.platform.api.clientTimeZone
import circlet.platform.api.settings.CalendarViewSetting
import kotlin.test.Test
import kotlin.test.assertEquals

class EventsToIntervalsTest {
    /**
     * The view covers seven days, and day offsets count from since, so the first day is 0.
     */
    private val since = aDate(2026, 12, 1)
    private val till = aDate(2026, 12, 7)

    /**
     * Builds a date-time on the given day of the view's month, in the client time zone.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0) = aDateTime(2026, 12, day, hour, minute, clientTimeZone)
    /**
     * Every event is a meeting with no participants; only the spec and the archived flag vary.
     */
    private fun meeting(id: String, spec: CalendarEventSpec, archived: Boolean = false) =
        CalendarEventObject(id, CalendarEventType.getMeeting(), spec, emptyList(), archived = archived)

    @Test
    fun `in a month view whole events take the days they cover, flagged where they go past the view, one from before ends on its own last day, and others are left out`() {
        val events = listOf(
            meeting("inside", allDayEventSpec(aDate(2026, 12, 3), aDate(2026, 12, 4))),
            meeting("past-the-end", allDayEventSpec(aDate(2026, 12, 6), aDate(2026, 12, 9))),
            meeting("archived", allDayEventSpec(aDate(2026, 12, 2)), archived = true),
            meeting("before", allDayEventSpec(aDate(2026, 11, 1), aDate(2026, 11, 2))),
            meeting("from-before", allDayEventSpec(aDate(2026, 11, 27), aDate(2026, 12, 2)))
        )

        // The archived event and the one ending before the view are dropped, and the rest keep
        // their input order.
        val intervals = events.toEventIntervals(since, till, CalendarViewSetting.MONTH)

        assertEquals(
            listOf(listOf(2, 3, false, false), listOf(5, 6, false, true), listOf(0, 1, true, false)),
            intervals.map { listOf(it.startNum, it.endNum, it.startsEarlier, it.endsLater) }
        )
        assertEquals(listOf(true, true, true), intervals.map { it.isAllDay })
    }

    @Test
    fun `in a week view a timed event takes its minutes of the day, and one over midnight is split by day`() {
        val short = meeting("short", CalendarEventSpec(at(2, 10), at(2, 11, 30), null, allDay = false, timezone = clientTimeZone))
        val overnight = meeting("overnight", CalendarEventSpec(at(2, 22), at(3, 2), null, allDay = false, timezone = clientTimeZone))

        // An event from ten o'clock to half past eleven gives 10*60 = 600 and 11*60+30 = 690.
        assertEquals(listOf(600 to 690), listOf(short).toEventIntervals(since, till, CalendarViewSetting.WEEK).map { it.startNum to it.endNum })
        val split = listOf(overnight).toEventIntervals(since, till, CalendarViewSetting.WEEK)
        // The overnight event is split at midnight. Its first part runs from 22*60 = 1320 to
        // 23*60+59 = 1439, and its second from 0 to 2*60 = 120 on the next day.
        assertEquals(listOf(22 * 60 to 23 * 60 + 59, 0 to 120), split.map { it.startNum to it.endNum })
    }

    @Test
    fun `a membership left and another joined on one day show as one move`() {
        // Only activeSince and activeTill vary. A start is placed at 9:00 and an end at 18:00 on
        // the given day, and null leaves that side open.
        fun membership(id: String, activeSince: Int?, activeTill: Int?) = TD_Membership(
            id, Ref("p", "people", null), Ref("t-$id", "teams", null), Ref("r", "roles", null), false, null, null, null,
            activeSince?.let { at(it, 9) }, activeTill?.let { at(it, 18) }, null, false
        )
        val old = membership("old", null, 3)
        val new = membership("new", 3, null)
        val joinedLater = membership("later", 5, null)

        val intervals = arrayOf(old, new, joinedLater).toMembershipIntervals(since, till, since)

        // Leaving and joining on day 3 collapse into one interval at offset 2, while the later
        // join becomes its own interval at offset 4.
        assertEquals(listOf(2, 4), intervals.map { it.startNum })
        assertEquals(listOf(listOf(old, new), listOf(joinedLater)), intervals.map { it.objects })
        // The intervals are tagged with the membership event type.
        assertEquals(CalendarEventType.getMembershipEvent(), intervals.first().kind)
    }
}

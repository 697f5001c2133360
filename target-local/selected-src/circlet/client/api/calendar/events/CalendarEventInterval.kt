package circlet.client.api.calendar.events

import circlet.client.api.CalendarEventType
import circlet.client.api.CalendarInfo
import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * A calendar event laid on the days of a view: it covers the days [startNum]..[endNum] (0 is the first day shown; within a
 * day view, minutes of the day), flagged when it goes on before or after them.
 */
interface CalendarEventInterval {
    val spec: CalendarEventSpec
    val startNum: Int
    val endNum: Int
    val startsEarlier: Boolean
    val endsLater: Boolean
    val isAllDay: Boolean
    val id: String
    val kind: CalendarEventType
    val objects: List<ARecord>
    val source: CalendarEventSpec?
    val calendar: Ref<CalendarInfo>?
}

package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime

/**
 * One occurrence of a calendar event: when it is, the event record, the user's answer and the event's spec.
 */
data class CalendarEventInstance(
    val start: KotlinXDateTime,
    val end: KotlinXDateTime,
    val event: ARecord,
    val participationStatus: EventParticipationStatus,
    val eventSpec: CalendarEventSpec
)

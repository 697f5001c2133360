package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/** One event of a profile's calendar (CalendarEvents.profileCalendarEvents): its kind and the record it stands for. */
data class CalendarEventRef(val kind: CalendarEventKind, val ref: Ref<out ARecord>)

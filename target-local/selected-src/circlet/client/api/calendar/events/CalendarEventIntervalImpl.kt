package circlet.client.api.calendar.events

import circlet.client.api.CalendarEventType
import circlet.client.api.CalendarInfo
import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.ARecord
import circlet.platform.api.Ref

data class CalendarEventIntervalImpl(
    override val spec: CalendarEventSpec,
    override val startNum: Int,
    override val endNum: Int = startNum,
    override val startsEarlier: Boolean = false,
    override val endsLater: Boolean = false,
    override val isAllDay: Boolean = spec.allDay,
    override val id: String,
    override val kind: CalendarEventType,
    override val objects: List<ARecord>,
    override val source: CalendarEventSpec? = null,
    override val calendar: Ref<CalendarInfo>? = null
) : CalendarEventInterval

package circlet.client.api

import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * An event of some [kind] to put on a calendar: when it happens ([spec]), the records it is about ([objects]), and, for
 * meetings, the id its separate instances name as their parent ([internalId]) and the calendar it belongs to.
 */
data class CalendarEventObject(
    val id: String,
    val kind: CalendarEventType,
    val spec: CalendarEventSpec,
    val objects: List<ARecord>,
    val internalId: String? = null,
    val archived: Boolean = false,
    val calendar: Ref<CalendarInfo>? = null
)

package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/** An event a profile put in its own calendar (CalendarEvents.customProfileEvents). */
@ApiSerializable
data class CalendarEventDeclaration(
    val id: String,
    val title: String,
    val start: KDateTime,
    val end: KDateTime,
    val allDay: Boolean
)

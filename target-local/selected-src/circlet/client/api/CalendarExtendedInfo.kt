package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CalendarExtendedInfo(val calendar: Ref<CalendarInfo>, val options: CalendarOptions?)

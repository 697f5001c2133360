/*
 * Data for member working-day schedules. Each period has an id, optional start and end dates, and
 * a spec of days with optional hours, notification hours, per-day locations and a time zone. A
 * profile's periods are grouped together.
 */
package circlet.client.api.td

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Workday
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's working days for a period: open at either end when the date is null.
 */
@ApiSerializable
data class TD_WorkingDays(
    val id: String,
    val dateStart: KotlinXDate?,
    val dateEnd: KotlinXDate?,
    val workingDaysSpec: WorkingDaysSpec
) {
    /**
     * Alias that reads dateStart, with nothing stored separately.
     */
    val startDate: KotlinXDate? get() = dateStart
}

/**
 * Everything but days defaults to null, so a spec may give only its days.
 */
@ApiSerializable
data class WorkingDaysSpec(
    val days: List<Workday>,
    val workingHours: List<WeekDayTimeInterval>? = null,
    val notificationHours: List<WeekDayTimeInterval>? = null,
    val locations: List<WeekDayLocation>? = null,
    val timezone: ATimeZone? = null
)

/**
 * All working-day periods of one profile, keyed by the profile string.
 */
@ApiSerializable
data class TD_ProfileWorkingDays(val profile: String, val workingDays: List<TD_WorkingDays>)

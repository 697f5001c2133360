package circlet.platform.api

/**
 * One entry per weekday, saying whether that day is worked remotely.
 */
data class WeekDayLocation(
    val day: Int,
    val remote: Boolean
)

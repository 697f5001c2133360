package circlet.platform.api

/**
 * Minutes defaults to 0 and may be null, so readers must handle both.
 */
data class Workday(val weekday: String, val working: Boolean, val hours: Int, val minutes: Int? = 0)

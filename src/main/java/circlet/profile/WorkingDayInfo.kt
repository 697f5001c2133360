package circlet.profile

/**
 * One line of a working-hours summary: the day or day range ("Mon-Fri"), its hours, and whether those days are worked remotely.
 */
data class WorkingDayInfo(val dayName: String, val info: String, val remote: Boolean)

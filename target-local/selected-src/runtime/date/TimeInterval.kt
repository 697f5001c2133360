package runtime.date

/** A span of the day, from [since] to [till]. */
data class TimeInterval(val since: TimeOfDay, val till: TimeOfDay)

/** "09:00–18:00". */
fun TimeInterval.format(): String = "$since\u2013$till"

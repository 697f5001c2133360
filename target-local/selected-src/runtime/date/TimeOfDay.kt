package runtime.date

/** A wall-clock time; [hours] 24 stands for the end of the day. Printed as "09:30" (or "09:30:15"). */
data class TimeOfDay(val hours: Int, val minutes: Int = 0, val seconds: Int? = null) : Comparable<TimeOfDay> {
    override fun compareTo(other: TimeOfDay): Int = toSeconds().compareTo(other.toSeconds())

    override fun toString(): String =
        "%02d:%02d".format(hours, minutes) + (seconds?.let { ":%02d".format(it) } ?: "")
}

/** Seconds since the start of the day. */
fun TimeOfDay.toSeconds(): Int = hours * 3600 + minutes * 60 + (seconds ?: 0)

/** Why this is no time of day, or null when it is one (24:00 is the end of the day). */
fun TimeOfDay.validate(): String? = when {
    hours !in 0..24 -> "hours must be between 0 and 24"
    minutes !in 0..59 -> "minutes must be between 0 and 59"
    seconds != null && seconds !in 0..59 -> "seconds must be between 0 and 59"
    hours == 24 && toSeconds() != 24 * 3600 -> "only 24:00 may have hour 24"
    else -> null
}

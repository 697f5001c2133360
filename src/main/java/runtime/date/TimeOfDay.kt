package runtime.date

/** A wall-clock time; [hours] 24 stands for the end of the day. */
data class TimeOfDay(val hours: Int, val minutes: Int = 0, val seconds: Int? = null)

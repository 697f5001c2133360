package circlet.platform

/**
 * A finished user timing: its name, when it started and how long it took (ms).
 */
data class DevToolUserTimingEvent(val event: String, val startTime: Long, val duration: Long)

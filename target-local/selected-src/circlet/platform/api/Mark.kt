package circlet.platform.api

/**
 * A started timing: [key] names it, [start] is when it began (ms).
 */
data class Mark(val key: String, val start: Long)

package circlet.platform

/**
 * How many times [id] happened.
 */
data class DevToolEvent(val id: String, val count: Int)

package circlet.platform.api

/**
 * A zone with its offset, in minutes, at some moment.
 */
data class ATimeZoneWithOffset(val id: String, val offset: Int)

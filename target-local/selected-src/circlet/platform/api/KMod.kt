package circlet.platform.api

/**
 * A change of one field: its value before and after.
 */
data class KMod<out T>(val old: T, val new: T)

package circlet.client.api

/**
 * How far the organization may go over its plan's storage, bandwidth and CI credits (as updateOverdrafts sets them).
 */
data class Overdrafts(
    val storage: Int,
    val bandwidth: Int,
    val ciCredits: Int
)

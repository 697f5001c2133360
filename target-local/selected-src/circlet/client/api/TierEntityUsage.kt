package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How much of a tier-limited entity (applications ...) is used; a negative limit means none.
 */
@ApiSerializable
data class TierEntityUsage(val usage: Int, val limit: Int)

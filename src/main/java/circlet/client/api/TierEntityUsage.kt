package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How much of a tier-limited entity (members, storage ...) is used; a negative limit means none.
 */
@ApiSerializable
data class TierEntityUsage(val entity: String, val usage: Long, val limit: Long)

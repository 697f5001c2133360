package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many members a location has: directly and with its sub-locations.
 */
@ApiSerializable
data class TD_LocationStats(val locationId: String, val directMembers: Int, val totalMembers: Int)

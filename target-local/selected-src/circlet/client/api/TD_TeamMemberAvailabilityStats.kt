package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many members of a team are available or absent on a day.
 */
@ApiSerializable
data class TD_TeamMemberAvailabilityStats(val teamId: String, val available: Int, val absent: Int)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many members a team has: directly and with its sub-teams.
 */
@ApiSerializable
data class TD_TeamStats(val teamId: String, val directMembers: Int, val totalMembers: Int)

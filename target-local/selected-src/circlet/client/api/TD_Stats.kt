package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Member counts of a team directory selection (team, location, role): all, and those joining or leaving soon.
 */
@ApiSerializable
data class TD_Stats(val total: Int, val joining: Int, val leaving: Int)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The signed-in user's rights in each team.
 */
@ApiSerializable
data class TeamRights(val teamToRights: List<TeamToRights>)

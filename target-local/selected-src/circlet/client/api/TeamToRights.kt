package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Rights (codes) in one team (by id).
 */
@ApiSerializable
data class TeamToRights(val team: String, val rights: List<String>)

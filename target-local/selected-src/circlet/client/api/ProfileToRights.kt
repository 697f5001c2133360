package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Rights (codes) on one profile (by id).
 */
@ApiSerializable
data class ProfileToRights(val profile: String, val rights: List<String>)

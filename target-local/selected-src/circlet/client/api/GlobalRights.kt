package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The signed-in user's global rights (codes).
 */
@ApiSerializable
data class GlobalRights(val rights: List<String>)

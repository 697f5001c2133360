package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The signed-in user's rights on each profile.
 */
@ApiSerializable
data class ProfileRights(val profileToRights: List<ProfileToRights>)

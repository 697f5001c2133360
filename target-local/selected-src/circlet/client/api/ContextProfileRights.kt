package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights each asked-for profile has, per context asked for.
 */
@ApiSerializable
data class ContextProfileRights(val contexts: List<ProfileRights>)

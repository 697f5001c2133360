package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whose permission is checked: a profile or an application, by id.
 */
@ApiSerializable
data class PrincipalIn(val profileId: String?, val applicationId: String?)

package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * One signed-in session of a profile.
 */
@ApiSerializable
data class ES_AuthenticationSession(val id: String, val clientName: String?, val lastAccess: KotlinXDateTime?, val current: Boolean)

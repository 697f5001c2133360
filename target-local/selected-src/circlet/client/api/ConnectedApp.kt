package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A client application the user is signed in with.
 */
@ApiSerializable
data class ConnectedApp(val name: String, val lastAccess: KotlinXDateTime?, val withPushes: Boolean)

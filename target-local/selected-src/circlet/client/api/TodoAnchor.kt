package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An anchor always carries tempId, while id may be null.
 */
@ApiSerializable
data class TodoAnchor(
    val id: String?,
    val tempId: String
)

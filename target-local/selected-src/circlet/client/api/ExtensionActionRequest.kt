package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A request to run the extension action [actionId] on a branch of a repository or on a code review.
 */
@ApiSerializable
data class ExtensionActionRequest(
    val actionId: String,
    val repository: String? = null,
    val branch: String? = null,
    val reviewId: String? = null
)

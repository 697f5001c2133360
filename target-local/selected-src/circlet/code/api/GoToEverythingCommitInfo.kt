package circlet.code.api

import circlet.client.api.GoToEverythingItemDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * Reduced commit detail carrying only the author name and date.
 */
@ApiSerializable
data class GoToEverythingCommitInfo(
    val author: String,
    val date: Long
) : GoToEverythingItemDetails

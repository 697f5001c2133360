package circlet.code.api

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Review hit. The matchedText field is null when no text snippet is returned.
 */
@ApiSerializable
data class GoToEverythingReviewDetails(
    val projectKey: ProjectKey,
    val reviewRef: Ref<CodeReviewRecord>,
    val matchedText: String?
) : GoToEverythingItemDetails

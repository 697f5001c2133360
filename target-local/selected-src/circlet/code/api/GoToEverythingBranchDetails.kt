package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

/**
 * Carries branch details for go-to-everything and advanced search results; inExplicitContext marks
 * results found inside an explicit search context.
 */
@ApiSerializable
data class GoToEverythingBranchDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val name: String,
    val commit: GoToEverythingCommitInfo,
    val inExplicitContext: Boolean
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails

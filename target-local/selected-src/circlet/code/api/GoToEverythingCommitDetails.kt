package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Commit hit for search results. The author is plain text, and authorProfile is null when no
 * member profile is attached to it.
 */
@ApiSerializable
data class GoToEverythingCommitDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val sha: String,
    val message: String,
    val author: String,
    val date: Long,
    val authorProfile: Ref<TD_MemberProfile>?,
    val inExplicitContext: Boolean
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails

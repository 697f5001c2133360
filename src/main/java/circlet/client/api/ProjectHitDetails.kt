package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A project found by full-text search.
 */
@ApiSerializable
data class ProjectHitDetails(
    val ref: Ref<PR_Project>
) : EntityHitDetails

package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A project found by go-to; [keyMatch]/[nameMatch] tell whether the query matched its key or its name.
 */
@ApiSerializable
data class GoToEverythingItemProjectData(
    val project: Ref<PR_Project>,
    val keyMatch: Boolean,
    val nameMatch: Boolean,
    val starred: Boolean
) : GoToEverythingItemDetails

package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * This type does not implement GoToEverythingItemDetails, unlike the project, profile and location
 * data. membersCount defaults to null when no count is given.
 */
@ApiSerializable
data class GoToEverythingTeamData(
        val match : Int,
        val team : Ref<TD_Team>,

        val starred: Boolean,

        val membersCount: Int? = null
)

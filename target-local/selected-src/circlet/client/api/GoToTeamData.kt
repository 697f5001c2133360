package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * starred defaults to false; membersCount is nullable, so callers must handle a missing count.
 */
@ApiSerializable
data class GoToTeamData(
    val team: Ref<TD_Team>,
    val starred: Boolean = false,
    val membersCount: Int?
) : GoToEverythingItemDetails

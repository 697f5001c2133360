package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SpaceIssueId(
    val id: String
) : GenericIssueId

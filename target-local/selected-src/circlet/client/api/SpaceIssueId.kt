package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SpaceIssueId(
    override val id: String
) : GenericIssueId

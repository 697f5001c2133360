package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExternalIssueId(
    override val id: String,
    val externalTrackerProjectId: String
) : GenericIssueId

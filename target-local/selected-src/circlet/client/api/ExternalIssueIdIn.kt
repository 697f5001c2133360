package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** An issue of an external tracker, as a call names it (see [ExternalIssueId]). */
@ApiSerializable
data class ExternalIssueIdIn(val id: String, val externalTrackerProjectId: String)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryIssueCodeChangesLinkingSettings(
    val enabled: Boolean,
    val projects: List<ProjectKey>
)

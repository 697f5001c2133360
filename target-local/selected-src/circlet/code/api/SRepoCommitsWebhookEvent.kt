package circlet.code.api

import circlet.client.api.GitCommitInfoWithChanges
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SRepoCommitsWebhookEvent(
    val projectKey: ProjectKey,
    val repository: String,
    val commit: GitCommitInfoWithChanges
)

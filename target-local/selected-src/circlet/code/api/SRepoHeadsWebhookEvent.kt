package circlet.code.api

import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SRepoHeadsWebhookEvent(
    val projectKey: ProjectKey,
    val repository: String,
    val changes: RepoChanges
)

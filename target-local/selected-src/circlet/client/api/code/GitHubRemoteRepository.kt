package circlet.client.api.code

import circlet.client.api.RemoteRepositoryAuth
import circlet.platform.api.serialization.ApiSerializable

/** A repository hosted on GitHub or GitLab: its [url] and how to sign in to it (none for a public one). */
@ApiSerializable
data class GitHubRemoteRepository(
    val url: String,
    val auth: RemoteRepositoryAuth?
)

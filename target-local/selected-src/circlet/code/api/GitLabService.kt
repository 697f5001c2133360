package circlet.code.api

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface GitLabService : Api {
    /**
     * The GitLab remote is described with the GitHubRemoteRepository type, so both mirror requests
     * share one shape.
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun mirrorGitLabRepository(
        project: ProjectKey,
        repository: String,
        description: String,
        remote: GitHubRemoteRepository,
        mirror: RepositoryMirrorOptions
    ): PR_RepositoryInfo

    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun testGitLabConnection(project: ProjectKey, remote: GitHubRemoteRepository): TestConnectionResult

    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun isRepositoryGitLabWebhookSecretDefined(project: ProjectKey, repository: String): Boolean

    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun setRepositoryGitLabWebhookSecret(project: ProjectKey, repository: String, secret: String)

    /**
     * Every method here is gated by the single Initial flag in the "gitlab" group.
     */
    object Flags : ApiFlags("gitlab") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}

package circlet.code.api

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepositoryAuth
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface GitHubService : Api {

    suspend fun mirrorGitHubRepository(
        project: ProjectKey,
        repository: String,
        description: String,
        remote: GitHubRemoteRepository,
        mirror: RepositoryMirrorOptions
    ): PR_RepositoryInfo

    suspend fun testGitHubConnection(project: ProjectKey, remote: GitHubRemoteRepository): TestConnectionResult

    suspend fun isRepositoryGitHubWebhookSecretDefined(project: ProjectKey, repository: String): Boolean

    suspend fun setRepositoryGitHubWebhookSecret(project: ProjectKey, repository: String, secret: String)

    /**
     * A null auth argument is accepted, unlike the other setters, which all take non-null values.
     */
    suspend fun setRepositoryGitHubToken(
        project: ProjectKey,
        repository: String,
        auth: RemoteRepositoryAuth?
    )

    suspend fun isRepositoryGitHubTokenDefined(project: ProjectKey, repository: String): Boolean

    /**
     * Only available when CheckToken is enabled; returns whether the stored token is verified.
     */
    @ApiFlagAnnotation(cls = Flags.CheckToken::class)
    suspend fun getRepositoryGitHubToken(project: ProjectKey, repository: String): GitHubTokenProps?

    /**
     * The channel stays open for the given lifetime and is seeded with an initial collaborator
     * list.
     */
    @ApiFlagAnnotation(cls = Flags.InviteCollaborators::class)
    suspend fun getRepositoryGitHubCollaborators(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String
    ): InitializedChannel<List<GitHubCollaborator>, List<GitHubCollaborator>>

    @ApiFlagAnnotation(cls = Flags.InviteCollaborators::class)
    suspend fun dismissCollaboratorsInvitation(project: ProjectKey, repository: String)

    /**
     * Flag ids must stay unique within the "github" group; clients check them to see whether a
     * method is available.
     */
    object Flags : ApiFlags("github") {
        // Gates the collaborator listing and invitation dismissal methods, which require server
        // version v2023_2 or later.
        object InviteCollaborators : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)

        object CheckToken : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}

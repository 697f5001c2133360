package circlet.client.api

import circlet.client.api.automation.AutomationJob
import circlet.common.permissions.VcsRead
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Methods without Http or Rest annotations have no route declared on them here; only the annotated
 * ones carry a path under the "projects" resource.
 */
@OldHttpApi
@HttpApi(resource = "projects")
interface RepositoryService : Api {
    suspend fun getRepoUrlPatterns(): RepositoryUrls

    @Deprecated(message = "Do not use this method. To be deleted in future")
    suspend fun getRepositoriesToAttach(project: ProjectKey): List<AttachRepositoryCandidate>

    /**
     * Returns null when nothing matches; otherwise a string paired with the list of matching
     * project keys.
     */
    suspend fun findByRepositoryUrl(url: String): Pair<String, List<ProjectKey>>?

    suspend fun repositoryAdminFeatures(project: ProjectKey, repo: String): RepoAdminFeatures?

    suspend fun repositoryDetails(project: ProjectKey, repo: String): RepoDetails?

    suspend fun additionalRepositoriesInfoByProject(project: ProjectKey): List<AdditionalRepositoryInfo>

    suspend fun additionalRepositoryInfo(project: ProjectKey, repo: String): AdditionalRepositoryInfo

    /**
     * Methods marked with ApiFlagAnnotation are bound to the named flag, and thus to the server
     * version that flag records.
     */
    @ApiFlagAnnotation(cls = Flags.RepositoryMirrorPushNotificationInfo::class)
    suspend fun repositoryMirrorPushNotificationInfo(
        project: ProjectKey,
        repo: String
    ): RepositoryMirrorPushNotificationInfo?

    @Http.Get(
        path = "{project}/repositories/{repository}/url",
        displayName = "Get remote URL of a Git repository",
        generatedFunctionName = "url"
    )
    /**
     * Same RepositoryUrls type as getRepoUrlPatterns, but resolved for one repository.
     */
    suspend fun getRepositoryUrls(
        project: ProjectIdentifier,
        @RepositoryName repository: String
    ): RepositoryUrls

    @ApiFlagAnnotation(cls = Flags.RepositoryGc::class)
    suspend fun getRepositoryBundleUrl(
        project: ProjectIdentifier,
        @RepositoryName repository: String
    ): RepositoryBundleUrl

    /**
     * Convenience overload for callers holding a ProjectKey; it only forwards to repositoryInfo2
     * using the key's identifier, so both return the same result.
     */
    suspend fun repositoryInfo(project: ProjectKey, repository: String): PR_RepositoryInfo =
        repositoryInfo2(project.identifier, repository)

    @Rest.Get(path = "{project}/repositories/{repository}", displayName = "Get repository info")
    @ApiFlagAnnotation(cls = Flags.MoreApi::class)
    suspend fun repositoryInfo2(project: ProjectIdentifier, @RepositoryName repository: String): PR_RepositoryInfo

    suspend fun repositoryGcStats(project: ProjectKey, repository: String): PR_RepositoryGcStats?

    @Rights(VcsRead::class)
    @Rest.Query(
        path = "repositories/find",
        displayName = "Find Repositories"
    )
    /**
     * Paged through BatchInfo; term is matched as a substring of the repository name, not as an
     * exact name.
     */
    @HttpApiDoc("Find repositories by name substring.")
    suspend fun findRepositories(
        batchInfo: BatchInfo,
        @HttpApiDoc("Specifies a substring that should be found in repository name.") term: String
    ): Batch<RepositoryDetails>

    @Http.Post(
        path = "{project}/repositories/{repository}/gc",
        displayName = "Invoke garbage collection on repository",
        generatedFunctionName = "gc"
    )
    suspend fun repositoryGc(project: ProjectIdentifier, @RepositoryName repository: String)

    suspend fun canCreateRepository(project: ProjectKey, repository: String): Boolean

    /**
     * Defaults: empty description, no explicit default branch, initialize on, defaultSetup off.
     */
    @Rest.Create(path = "{project}/repositories/{repository}", displayName = "Create new repository")
    suspend fun createNewRepository(
        project: ProjectIdentifier, repository: String, description: String = "",
        defaultBranch: String? = null, initialize: Boolean = true, defaultSetup: Boolean = false
    ): PR_RepositoryInfo

    /**
     * Takes a ProjectKey where migrateRepository2 takes a ProjectIdentifier; the other parameters
     * are identical.
     */
    suspend fun migrateRepository(
        project: ProjectKey,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?
    ): PR_RepositoryInfo

    /**
     * Only this variant has an HTTP route and is bound to the MigrateRepo flag.
     */
    @Http.Post(path = "{project}/repositories/{repository}/migrate", displayName = "Migrate repository")
    @ApiFlagAnnotation(cls = Flags.MigrateRepo::class)
    suspend fun migrateRepository2(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?
    ): PR_RepositoryInfo

    /**
     * repository is nullable, so a connection can be tested before the repository has a name.
     */
    suspend fun testRemoteConnection(
        project: ProjectKey,
        repository: String?,
        remote: RemoteRepository
    ): TestConnectionResult

    @Http.Post(path = "{project}/repositories/test-connection", displayName = "Test Remote Connection")
    @ApiFlagAnnotation(cls = Flags.MigrateRepo::class)
    suspend fun testRemoteConnection2(
        project: ProjectIdentifier,
        repository: String?,
        remote: RemoteRepository
    ): TestConnectionResult

    suspend fun fetchMirrorRepository(project: ProjectKey, repository: String)

    /**
     * Nullable Boolean, so callers must handle a third, unknown state besides ready and not ready.
     */
    suspend fun indexReady(project: ProjectKey, repository: String): Boolean?

    suspend fun fetchRepositoryStatus(
        project: ProjectKey,
        repository: String,
        skip: Int,
        limit: Int?
    ): RepositoryFetchStatus?

    suspend fun reorderRepositories(project: ProjectKey, order: List<String>)

    suspend fun attachRepository(project: ProjectKey, repository: String): PR_RepositoryInfo

    suspend fun detachRepository(project: ProjectKey, repository: String)

    /**
     * Takes ProjectIdentifier for both source and target and returns the repository info after the
     * move.
     */
    @ApiFlagAnnotation(cls = Flags.MoveRepository::class)
    suspend fun moveRepository(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        target: ProjectIdentifier
    ): PR_RepositoryInfo

    @Rest.Delete(
        path = "{project}/repositories/{repository}",
        displayName = "Delete repository"
    )
    /**
     * Delete shares its path with repositoryInfo2 and createNewRepository; only the HTTP verb
     * tells them apart.
     */
    suspend fun deleteRepository(project: ProjectIdentifier, @RepositoryName repository: String)

    @Http.Get(
        path = "{project}/repositories/{repository}/settings",
        displayName = "Get repository settings",
        generatedFunctionName = "getSettings"
    )
    /**
     * Settings may be null on read, but the write in setRepositorySettings2 takes a non-null
     * value.
     */
    @ApiFlagAnnotation(cls = Flags.RepositorySettings::class)
    suspend fun getRepositorySettings2(
        project: ProjectIdentifier,
        @RepositoryName repository: String
    ): GitRepositorySettings?

    @Http.Post(
        path = "{project}/repositories/{repository}/settings",
        displayName = "Set repository settings",
        generatedFunctionName = "setSettings"
    )
    @ApiFlagAnnotation(cls = Flags.RepositorySettings::class)
    suspend fun setRepositorySettings2(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        settings: GitRepositorySettings
    )

    /**
     * The "readonly" path reads and writes the frozen state as one Boolean.
     */
    @Http.Get(
        path = "{project}/repositories/{repository}/readonly",
        displayName = "Get repository frozen state"
    )
    @ApiFlagAnnotation(cls = Flags.RepositoryFreeze::class)
    suspend fun getRepositoryFreeze(project: ProjectIdentifier, @RepositoryName repository: String): Boolean

    @Http.Post(
        path = "{project}/repositories/{repository}/readonly",
        displayName = "Set repository frozen state"
    )
    @ApiFlagAnnotation(cls = Flags.RepositoryFreeze::class)
    suspend fun setRepositoryFreeze(project: ProjectIdentifier, @RepositoryName repository: String, freeze: Boolean)

    /**
     * Forwards to setRepositoryDescription2 with the key's identifier, so changes to the HTTP
     * variant also change this path.
     */
    suspend fun setRepositoryDescription(project: ProjectKey, repository: String, description: String) =
        setRepositoryDescription2(project.identifier, repository, description)

    @Http.Post(
        path = "{project}/repositories/{repository}/description",
        displayName = "Set repository description"
    )
    @ApiFlagAnnotation(cls = Flags.MoreApi::class)
    suspend fun setRepositoryDescription2(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        description: String
    )

    /**
     * Returns null where the HTTP variant getRepositoryDefaultBranch2 declares a non-null String,
     * so callers of the two handle absence differently.
     */
    suspend fun getRepositoryDefaultBranch(project: ProjectKey, repository: String): String?

    @Http.Get(
        path = "{project}/repositories/{repository}/default-branch",
        displayName = "Get repository default branch"
    )
    @ApiFlagAnnotation(cls = Flags.GetDefaultBranch::class)
    suspend fun getRepositoryDefaultBranch2(project: ProjectIdentifier, @RepositoryName repository: String): String

    /**
     * Forwards to setRepositoryDefaultBranch2 with the key's identifier; nothing else happens
     * here.
     */
    suspend fun setRepositoryDefaultBranch(project: ProjectKey, repository: String, branch: String) =
        setRepositoryDefaultBranch2(project.identifier, repository, branch)

    @Http.Post(
        path = "{project}/repositories/{repository}/default-branch",
        displayName = "Set repository default branch"
    )
    @ApiFlagAnnotation(cls = Flags.MoreApi::class)
    suspend fun setRepositoryDefaultBranch2(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        branch: String
    )

    suspend fun getIssueCommitLinkingSettings(
        project: ProjectKey,
        repository: String
    ): RepositoryIssueCodeChangesLinkingSettings?

    suspend fun setIssueCommitLinkingSettings(
        project: ProjectKey,
        repository: String,
        settings: RepositoryIssueCodeChangesLinkingSettings
    )

    suspend fun renameRepository(project: ProjectKey, repository: String, newName: String)

    suspend fun getRepositoryAliases(project: ProjectKey, repository: String): List<String>?

    suspend fun clearRepositoryAliases(project: ProjectKey, repository: String)

    suspend fun getQualityGateJobs(project: ProjectKey, repository: String): List<AutomationJob>

    suspend fun getQualityGateJobsByIds(
        project: ProjectKey,
        repository: String,
        ids: List<String>
    ): List<AutomationJob>

    /**
     * The channel element type is nullable, so observers must handle a null list as well as an
     * empty one.
     */
    suspend fun getReposUserCommittedToLive(lifetime: LifetimeSource): InitializedChannel<List<String>?, List<String>?>

    /**
     * Each flag's number must stay unique within the "repo" group, because the number and group
     * together identify the flag. Add new flags with the next unused number instead of reusing
     * one.
     */
    object Flags : ApiFlags("repo") {
        // Flags 1 to 3 are tied to the obsolete_v2023_1 on-premise version, and flags 4 to 10 to
        // v2023_2.
        object RepositoryMirrorPushNotificationInfo : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object RepositoryFreeze : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object RepositorySettings : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object RepositoryGc : ApiFlag(4, Flags, SpaceOnPremiseVersions.v2023_2)
        object MigrateRepo : ApiFlag(5, Flags, SpaceOnPremiseVersions.v2023_2)
        object GetDefaultBranch : ApiFlag(6, Flags, SpaceOnPremiseVersions.v2023_2)
        object MoreApi : ApiFlag(7, Flags, SpaceOnPremiseVersions.v2023_2)
        // AtomicPush and MirrorPullRequest are declared but no method in this interface is
        // annotated with them.
        object AtomicPush : ApiFlag(8, Flags, SpaceOnPremiseVersions.v2023_2)
        object MoveRepository : ApiFlag(9, Flags, SpaceOnPremiseVersions.v2023_2)
        object MirrorPullRequest : ApiFlag(10, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}

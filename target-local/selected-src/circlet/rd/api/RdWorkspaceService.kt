package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.common.permissions.ManageDevEnvironmentsInProject
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Rights
import circlet.rd.api.ide.versions.PreferredIdeVersion
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Workspace API for a project. Members marked with Rights require ManageDevEnvironmentsInProject;
 * the others carry no rights annotation here.
 */
interface RdWorkspaceService : Api {
    suspend fun createWorkspace(projectKey: ProjectKey, createWorkspace: RdCreateWorkspaceRequest): Ref<Rd_Workspace>

    suspend fun deleteWorkspace(workspaceTid: String)

    suspend fun getByNumberInProject(projectKey: ProjectKey, workspaceNumber: Int): Ref<Rd_Workspace>?

    suspend fun getProjectWorkspaces(
        projectIdentifier: ProjectIdentifier,
        states: Collection<RdWorkspaceState>? = null,
        ideTypeId: String? = null,
        batchInfo: BatchInfo? = null,
        ownerFilter: RdWorkspaceOwnerFilter? = null
    ): Batch<Ref<Rd_Workspace>>

    suspend fun getProjectWorkspacesByRepositoryName(
        projectIdentifier: ProjectIdentifier,
        repositoryName: String,
        states: Collection<RdWorkspaceState>? = null,
        ideTypeId: String? = null,
        batchInfo: BatchInfo? = null,
        ownerFilter: RdWorkspaceOwnerFilter? = null
    ): Batch<Ref<Rd_Workspace>>

    suspend fun getProjectWorkspacesByRepositoryId(
        projectIdentifier: ProjectIdentifier,
        repositoryId: String?,
        states: Collection<RdWorkspaceState>? = null,
        ideTypeId: String? = null,
        batchInfo: BatchInfo? = null,
        ownerFilter: RdWorkspaceOwnerFilter? = null
    ): Batch<Ref<Rd_Workspace>>

    /**
     * The repositoryId parameter is gated by the UnattendedPool flag, so callers should send it
     * only where that flag is available. The channel first delivers a
     * WorkspacesInProjectInitialRecord, then WorkspaceInProjectUpdate events for as long as the
     * lifetime lasts.
     */
    suspend fun getProjectWorkspacesChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey,
        states: Collection<RdWorkspaceState>? = null,
        ideTypeId: String?,
        initialBatchSize: Int?,
        ownerFilter: RdWorkspaceOwnerFilter? = null,
        @ApiFlagAnnotation(cls = Flags.UnattendedPool::class)
        repositoryId: String? = null
    ): InitializedChannel<WorkspaceInProjectUpdate, WorkspacesInProjectInitialRecord>

    /**
     * Scoped to one repository, so repositoryId is required here, unlike the project-wide channel.
     * The initial record is a list.
     */
    suspend fun getRunningWorkspacesInRepositoryChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey,
        repositoryId: String
    ): InitializedChannel<RunningWorkspacesInRepositoryUpdate, List<RunningWorkspacesInRepositoryInitialRecord>>

    suspend fun restartWorkspace(workspaceId: String)

    /**
     * Hibernation and activation require project-level environment management rights on top of
     * access to the workspace.
     */
    @Rights(ManageDevEnvironmentsInProject::class)
    suspend fun hibernateWorkspace(workspaceId: String)

    @Rights(ManageDevEnvironmentsInProject::class)
    suspend fun activateWorkspace(workspaceId: String)

    suspend fun updateIdeVersion(workspaceId: String, ideVersion: PreferredIdeVersion)

    suspend fun share(workspaceId: String, shared: Boolean)

    suspend fun getWorkspacePreview(workspaceId: String): RdWorkspacePreview?

    suspend fun getByExternalId(externalId: String): Ref<Rd_Workspace>?

    suspend fun getById(id: String): Ref<Rd_Workspace>?

    suspend fun openInIdeLinks(workspaceId: String): OpenInIDELinks

    /**
     * Takes a list so that many workspaces can be checked in one call. The result is a list of ids
     * rather than a per-id flag.
     */
    suspend fun canOpenInIde(workspaceIds: List<String>): List<String>

    suspend fun canDownloadIdeLogs(workspaceId: String): Boolean

    /**
     * These deprecated overloads differ from their replacements only in taking a
     * RdWorkspaceStateFilter. The replacement passes stateFilter?.allowedStates, so a null filter
     * becomes null states.
     */
    @Deprecated(message = "Use the alternative that accepts states", replaceWith = ReplaceWith("getProjectWorkspaces(projectIdentifier, stateFilter?.allowedStates, ideTypeId, batchInfo, ownerFilter)"))
    suspend fun getWorkspacesInProject(
        projectIdentifier: ProjectIdentifier,
        stateFilter: RdWorkspaceStateFilter? = null,
        ideTypeId: String? = null,
        batchInfo: BatchInfo? = null,
        ownerFilter: RdWorkspaceOwnerFilter? = null
    ): Batch<Ref<Rd_Workspace>>

    @Deprecated(message = "Use the alternative that accepts states", replaceWith = ReplaceWith("getProjectWorkspacesByRepositoryName(projectIdentifier, repositoryName, stateFilter?.allowedStates, ideTypeId, batchInfo, ownerFilter)"))
    suspend fun getWorkspacesByRepositoryName(
        projectIdentifier: ProjectIdentifier,
        repositoryName: String,
        stateFilter: RdWorkspaceStateFilter? = null,
        ideTypeId: String? = null,
        batchInfo: BatchInfo? = null,
        ownerFilter: RdWorkspaceOwnerFilter? = null
    ): Batch<Ref<Rd_Workspace>>

    @Deprecated(message = "Use the alternative that accepts states", replaceWith = ReplaceWith("getProjectWorkspacesByRepositoryId(projectIdentifier, repositoryId, stateFilter?.allowedStates, ideTypeId, batchInfo, ownerFilter)"))
    suspend fun getWorkspacesByRepositoryId(
        projectIdentifier: ProjectIdentifier,
        repositoryId: String?,
        stateFilter: RdWorkspaceStateFilter? = null,
        ideTypeId: String? = null,
        batchInfo: BatchInfo? = null,
        ownerFilter: RdWorkspaceOwnerFilter? = null
    ): Batch<Ref<Rd_Workspace>>

    /**
     * The replacement passes no repositoryId, so it falls back to that parameter's default of
     * null.
     */
    @Deprecated(
        message = "Use the alternative that accepts states",
        replaceWith = ReplaceWith("getProjectWorkspacesChannel(lifetime, projectKey, stateFilter?.allowedStates, ideTypeId, initialBatchSize, ownerFilter)")
    )
    suspend fun getWorkspacesInProjectChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        initialBatchSize: Int?,
        ownerFilter: RdWorkspaceOwnerFilter? = null
    ): InitializedChannel<WorkspaceInProjectUpdate, WorkspacesInProjectInitialRecord>

    suspend fun postponeDeletion(workspaceId: String)

    /**
     * Each flag needs a distinct number within the "rd" group. Both flags are tied to the same
     * on-premise version.
     */
    object Flags : ApiFlags("rd") {
        object ShallowClones : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
        object UnattendedPool : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}

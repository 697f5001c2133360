package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi

import kotlin.DeprecationLevel

import kotlinx.coroutines.flow.Flow

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.batchAll
import runtime.code.SyntaxMarkup

@Suppress("DEPRECATION")
@HttpApi(resource = "projects")
@OldHttpApi
interface CodeViewService : Api {
    /**
     * Flag ids under the "cw" prefix run 1 to 15 with no gaps or repeats. A new flag takes the
     * next id, and its third argument names the on-premise version the flag belongs to.
     */
    object Flags : ApiFlags("cw") {
        object AvailableSyntaxHighlightingLanguages : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object GetCommitsBranches : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object ListFilesInDirectory : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object GetCommitBranches : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object GetFilteredHeads : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object LimitForFileHistory : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object GetCommitsCommonBranches : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object CherryPick : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object Authors : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object BranchApi : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object BranchApi2 : ApiFlag(11, Flags, SpaceOnPremiseVersions.v2023_2)
        object PsiDiff : ApiFlag(12, Flags, SpaceOnPremiseVersions.v2023_2)
        object GetCommitChanges : ApiFlag(13, Flags, SpaceOnPremiseVersions.v2023_2)
        object FileProperties : ApiFlag(14, Flags, SpaceOnPremiseVersions.v2023_2)
        object GetHeads : ApiFlag(15, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun getCommits(project: ProjectKey, repository: String, commits: List<String>): List<GitCommitInfo>

    /**
     * In the generated client this is "commits". It takes ProjectIdentifier rather than the
     * ProjectKey used by the non-HTTP methods.
     */
    @Http.Get(path = "{project}/repositories/{repository}/commits", displayName = "List commits matching query", generatedFunctionName = "commits")
    suspend fun listCommits(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        query: String?
    ): Batch<GitCommitInfo>

    suspend fun getOverallCommitStatuses(
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): List<OverallCommitStatus>

    /**
     * This is the channel form of getOverallCommitStatuses and is kept out of the generated HTTP
     * API. The lifetime controls how long the channel stays open.
     */
    @HttpApiExclude
    suspend fun getOverallCommitStatusesChannel(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): InitializedChannel<OverallCommitStatus, out List<OverallCommitStatus>>

    /**
     * Elements are Unit, so each emission only signals a change and carries no data.
     */
    suspend fun subscribeRepoChanged(lifetime: LifetimeSource, project: ProjectKey, repository: String, query: String?): Flow<Unit>

    suspend fun getCommitChanges(batchInfo: BatchInfo, project: ProjectKey, repository: String, commits: List<String>): Batch<GitCommitChange>

    /**
     * This is the HTTP form of the commit-changes call. It takes a single commit and a limit and
     * returns a plain list rather than a Batch. It is only available under the GetCommitChanges
     * flag.
     */
    @ApiFlagAnnotation(cls = Flags.GetCommitChanges::class)
    @Http.Get(path = "{project}/repositories/{repository}/changes", displayName = "Get commit changes", generatedFunctionName = "changes")
    suspend fun getCommitChangesHttp(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        commit: String,
        limit: Int,
    ): List<GitFileChange>

    /**
     * Level ERROR makes every Kotlin call site fail to compile, so callers must use getHeads2.
     */
    @Deprecated("User getHeads2 method instead", level = DeprecationLevel.ERROR)
    suspend fun getHeads(project: ProjectKey, repository: String, filters: List<GitBranchFilter>, skip: Int, limit: Int): List<GitBranchList>

    /**
     * batchInfo has no default yet follows defaulted parameters, so Kotlin callers that rely on
     * those defaults must pass it by name. As the parameter doc states, the default empty pattern
     * list returns every head.
     */
    @ApiFlagAnnotation(cls = Flags.GetHeads::class)
    @Http.Get(path = "{project}/repositories/{repository}/heads", displayName = "Get repository heads", generatedFunctionName = "getHeads")
    suspend fun getHeads2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        @HttpApiDoc("If specified, allows filtering heads matching provided patterns. If not specified, all heads are returned.")
        pattern: List<String> = listOf(),
        isRegex: Boolean = false,
        batchInfo: BatchInfo,
    ): Batch<BranchInfo>

    /**
     * When the defaults are used, refTypes is null and the batch is batchAll.
     */
    @ApiFlagAnnotation(cls = Flags.GetFilteredHeads::class)
    suspend fun getFilteredHeads(project: ProjectKey, repository: String, refTypes: Collection<RefsType>? = null, filter: String = "", batchInfo: BatchInfo = batchAll): Batch<BranchInfo>

    suspend fun getDefaultHead(project: ProjectKey, repository: String): BranchInfo

    suspend fun getDefaultBranch(project: ProjectKey, repository: String): BranchDetails

    suspend fun getBranches(batchInfo: BatchInfo, project: ProjectKey, repository: String, query: String?, kind: BranchType?): Batch<BranchDetails>

    suspend fun getBranchesCount(project: ProjectKey, repository: String, query: String?, kind: BranchType?): Int

    /**
     * prefix and limit default to null, so a call naming only the commit is valid.
     */
    @ApiFlagAnnotation(cls = Flags.GetCommitBranches::class)
    @Http.Get(path = "{project}/repositories/{repository}/commit-branches", displayName = "List the heads which contains given commit", generatedFunctionName = "commitBranches")
    suspend fun getCommitBranches(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        commit: String,
        prefix: String? = null,
        limit: Int? = null
    ): List<BranchInfo>

    @ApiFlagAnnotation(cls = Flags.GetCommitsBranches::class)
    suspend fun getCommitsBranches(
        project: ProjectKey,
        @RepositoryName
        repository: String,
        commitIds: List<String>,
        limit: Int? = null
    ): List<CommitBranches>

    @ApiFlagAnnotation(cls = Flags.GetCommitsCommonBranches::class)
    suspend fun getCommitsCommonBranches(
        project: ProjectKey,
        @RepositoryName
        repository: String,
        commitIds: List<String>,
        limit: Int? = null
    ): List<BranchInfo>

    suspend fun getRecentlyPushedByMeRepositories(limit: Int): List<RepositoryInProject>

    suspend fun getRecentlyPushedBranches(lifetime: LifetimeSource, projectKey: ProjectKey? = null): InitializedChannel<List<RecentlyPushedBranch>, List<RecentlyPushedBranch>>

    suspend fun getInlineDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean,
        selectedRevision: List<String>?
    ): InlineDiff
    suspend fun getMergeInlineDiff(
        project: ProjectKey,
        repository: String,
        merge: GitMergedFile,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean
    ): InlineDiff
    suspend fun getInlineDiffForStrings(requests: Collection<StringsDiffRequest>, ignoreWhitespaces: Boolean): List<InlineDiff>

    /**
     * This is gated by PsiDiff, the same flag as getMergeDeclarationsDiff below.
     */
    @ApiFlagAnnotation(cls = Flags.PsiDiff::class)
    suspend fun getDeclarationsDiff(project: ProjectKey, repository: String, change: GitCommitChange, ignoreWhitespaces: Boolean, selectedRevision: List<String>?): DeclarationsDiff
    @ApiFlagAnnotation(cls = Flags.PsiDiff::class)
    suspend fun getMergeDeclarationsDiff(project: ProjectKey, repository: String, merge: GitMergedFile, ignoreWhitespaces: Boolean): DeclarationsDiff

    suspend fun getSideBySideDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        selectedRevision: List<String>?
    ): SideBySideDiff
    suspend fun getMergeSideBySideDiff(
        project: ProjectKey,
        repository: String,
        merge: GitMergedFile,
        ignoreWhitespaces: Boolean
    ): SideBySideDiff

    suspend fun highlightCodeSnippet(content: String, lang: String?, extraSyntaxMarkup: List<SyntaxMarkup>? = null): FileContent

    @ApiFlagAnnotation(cls = Flags.AvailableSyntaxHighlightingLanguages::class)
    suspend fun availableSyntaxHighlightingLanguages(): List<String>

    suspend fun getFileContent(project: ProjectKey, repository: String, commit: String, path: String): FileContent

    suspend fun getFileContentRaw(project: ProjectKey, repository: String, commit: String, path: String): RawFileContent

    @ApiFlagAnnotation(cls = Flags.Authors::class)
    suspend fun getAuthors(project: ProjectKey, repository: String, query: String?): List<GitCommitterProfile>

    suspend fun filesExist(
        project: ProjectKey,
        repository: String,
        commit: String,
        paths: List<String>
    ): List<String>

    suspend fun listFiles(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String?,
        file: String?,
        options: List<ListFilesOptions>,
        limit: Int?
    ): List<GitFile>

    @ApiFlagAnnotation(cls = Flags.ListFilesInDirectory::class)
    @Http.Get(path = "{project}/repositories/{repository}/files", displayName = "List files in directory", generatedFunctionName = "files")
    suspend fun listFilesInDirectory(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        commit: String,
        path: String
    ): List<GitFile>

    @Http.Post(path = "{project}/repositories/{repository}/commit", displayName = "Commit changes to repository", generatedFunctionName = "commit")
    suspend fun editFiles(
        project: ProjectKey,
        repository: String,
        baseCommit: String,
        targetBranch: String,
        commitMessage: String,
        files: List<GitCommitFileRequest>
    ): GitCommitResult

    suspend fun pathStatistics(
        project: ProjectKey,
        repository: String,
        path: String,
        fromTime: KDateTime,
        toTime: KDateTime,
        ticks: Int
    ): PathStatistics

    suspend fun parseHeadPrefix(project: ProjectKey, repository: String, path: String): Pair<String, BranchInfo>

    /**
     * The flag annotation sits on the limit parameter, not the method, so only limit is gated. The
     * null default keeps calls that omit limit valid.
     */
    suspend fun fileHistory(project: ProjectKey, repository: String, commit: String?, path: String, @ApiFlagAnnotation(cls = Flags.LimitForFileHistory::class) limit: Int? = null): List<GitCommitInfoWithChange>

    suspend fun getFileMeta(project: ProjectKey, repository: String, path: String): FileMeta

    suspend fun getFileAnnotation(project: ProjectKey, repository: String, commit: String, path: String): Annotation

    suspend fun textSearch(
        project: ProjectKey,
        repository: String,
        query: String,
        commit: String?,
        fileMask: String?,
        batchInfo: BatchInfo
    ): GitTextSearchResult

    /**
     * The default body forwards to deleteBranch2 with project.identifier. Only deleteBranch2
     * carries the HTTP mapping and the BranchApi flag, so implementations override that one.
     */
    suspend fun deleteBranch(project: ProjectKey, @RepositoryName repository: String, branch: String) = deleteBranch2(project.identifier, repository, branch)

    /**
     * BranchApi gates this together with mergeBranch2, rebaseBranch2 and cherryPickCommit2.
     */
    @ApiFlagAnnotation(cls = Flags.BranchApi::class)
    @Http.Post(path = "{project}/repositories/{repository}/delete-branch", displayName = "Delete branch", generatedFunctionName = "deleteBranch")
    suspend fun deleteBranch2(project: ProjectIdentifier, @RepositoryName repository: String, branch: String)

    suspend fun deleteMergedBranches(project: ProjectKey, repository: String)

    /**
     * A non-null source makes the update conditional: the head must point at source before it
     * moves to target. Null skips that precondition.
     */
    @ApiFlagAnnotation(cls = Flags.BranchApi2::class)
    @Http.Post(path = "{project}/repositories/{repository}/head", displayName = "Set head to given target commit", generatedFunctionName = "setHead")
    suspend fun setHead(project: ProjectIdentifier, @RepositoryName repository: String, head: String, target: String, @HttpApiDoc("If specified, the head should point to given commit before updating") source: String?)

    suspend fun mergeBranchPreview(project: ProjectKey, @RepositoryName repository: String, sourceBranch: String?, targetBranch: String?, sourceCommit: String?, targetCommit: String?, batchInfo: BatchInfo): GitMergeResult

    @ApiFlagAnnotation(cls = Flags.BranchApi::class)
    @Http.Post(path = "{project}/repositories/{repository}/merge-branch", displayName = "Merge branch", generatedFunctionName = "mergeBranch")
    suspend fun mergeBranch2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        sourceBranch: String,
        targetBranch: String?,
        commitMessage: String?,
        mergeMode: GitMergeMode
    ): GitMergeBranchResult

    @ApiFlagAnnotation(cls = Flags.BranchApi::class)
    @Http.Post(path = "{project}/repositories/{repository}/rebase-branch", displayName = "Rebase branch", generatedFunctionName = "rebaseBranch")
    suspend fun rebaseBranch2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        sourceBranch: String,
        targetBranch: String?,
        rebaseMode: GitRebaseMode,
        squash: GitSquashMode,
        squashedCommitMessage: String?
    ): GitRebaseResult

    /**
     * This default only forwards to cherryPickCommit2 with project.identifier. It is gated by
     * CherryPick, while cherryPickCommit2 is gated by BranchApi, so the two can differ in
     * availability.
     */
    @ApiFlagAnnotation(cls = Flags.CherryPick::class)
    suspend fun cherryPickCommit(project: ProjectKey, @RepositoryName repository: String, commit: String, targetBranch: String) =
        cherryPickCommit2(project.identifier, repository, commit, targetBranch)

    @ApiFlagAnnotation(cls = Flags.BranchApi::class)
    @Http.Post(path = "{project}/repositories/{repository}/cherry-pick-commit", displayName = "Cherry pick commit", generatedFunctionName = "cherryPickCommit")
    suspend fun cherryPickCommit2(project: ProjectIdentifier, @RepositoryName repository: String, commit: String, targetBranch: String): GitCherryPickResult

    suspend fun getCodeNavigationSyntaxMarkup(project: ProjectKey, repository: String, commit: String, path: String): FileNavigationSyntaxMarkup
}

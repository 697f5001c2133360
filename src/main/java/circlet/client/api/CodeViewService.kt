/*
 * Declares the service for browsing and changing a project's Git repositories, and the top-level
 * helpers that client code builds on it. The service covers commits, heads and branches, diffs,
 * file content, search, and branch operations such as merge, rebase and cherry-pick. Methods
 * marked @Http are served under the "projects" resource, and @ApiFlagAnnotation ties a method or
 * parameter to a numbered flag in Flags. Helpers such as getHead, fileExists and findFile send a
 * one-item request to getHeads2, filesExist or listFiles and reduce the reply to one value. The
 * remaining helpers classify ref names, sort heads and work out line ranges inside diffs and file
 * content by index.
 */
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
import kotlin.collections.ArrayList
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange
import runtime.code.TextLinesProvider
import runtime.ui.shortRevisionId

@Suppress("DEPRECATION")
@HttpApi(resource = "projects")
@OldHttpApi
interface CodeViewService : Api {
    /**
     * Flag set "cw": each nested flag passes its number, this set and a SpaceOnPremiseVersions
     * value, and the numbers run from 1 to 15 with no repeats.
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
     * Paged through batchInfo; a null query is passed through as is, and this method takes a
     * ProjectIdentifier while getCommits takes a ProjectKey.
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
     * Left out of the HTTP API; the returned channel starts with a list of statuses and is typed
     * to carry single OverallCommitStatus items, tied to the given lifetime.
     */
    @HttpApiExclude
    suspend fun getOverallCommitStatusesChannel(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): InitializedChannel<OverallCommitStatus, out List<OverallCommitStatus>>

    /**
     * The flow carries only Unit, so a collector learns that something changed but must fetch the
     * new state itself.
     */
    suspend fun subscribeRepoChanged(lifetime: LifetimeSource, project: ProjectKey, repository: String, query: String?): Flow<Unit>

    suspend fun getCommitChanges(batchInfo: BatchInfo, project: ProjectKey, repository: String, commits: List<String>): Batch<GitCommitChange>

    /**
     * The HTTP form takes a single commit and a limit and returns GitFileChange items, while
     * getCommitChanges takes a list of commits and returns a Batch of GitCommitChange.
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
     * ERROR level makes any Kotlin call site fail to compile, so callers must move to getHeads2.
     */
    @Deprecated("User getHeads2 method instead", level = DeprecationLevel.ERROR)
    suspend fun getHeads(project: ProjectKey, repository: String, filters: List<GitBranchFilter>, skip: Int, limit: Int): List<GitBranchList>

    /**
     * batchInfo comes last and has no default, so callers that rely on the pattern and isRegex
     * defaults must name it, as getHead below passes every argument.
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
     * The defaults are a null refTypes, an empty filter and batchAll; the extension of the same
     * name below maps prefix strings to RefsType and then calls this member.
     */
    @ApiFlagAnnotation(cls = Flags.GetFilteredHeads::class)
    suspend fun getFilteredHeads(project: ProjectKey, repository: String, refTypes: Collection<RefsType>? = null, filter: String = "", batchInfo: BatchInfo = batchAll): Batch<BranchInfo>

    suspend fun getDefaultHead(project: ProjectKey, repository: String): BranchInfo

    suspend fun getDefaultBranch(project: ProjectKey, repository: String): BranchDetails

    suspend fun getBranches(batchInfo: BatchInfo, project: ProjectKey, repository: String, query: String?, kind: BranchType?): Batch<BranchDetails>

    suspend fun getBranchesCount(project: ProjectKey, repository: String, query: String?, kind: BranchType?): Int

    /**
     * prefix and limit default to null and are sent as null when left out.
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

    /**
     * A null projectKey is the default, so callers can omit it; each item on the channel is a
     * whole list.
     */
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
    /**
     * Takes many string pairs in one call with a single whitespace setting that applies to all of
     * them.
     */
    suspend fun getInlineDiffForStrings(requests: Collection<StringsDiffRequest>, ignoreWhitespaces: Boolean): List<InlineDiff>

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

    /**
     * Writes files on top of baseCommit into targetBranch and returns the outcome as a
     * GitCommitResult.
     */
    @Http.Post(path = "{project}/repositories/{repository}/commit", displayName = "Commit changes to repository", generatedFunctionName = "commit")
    suspend fun editFiles(
        project: ProjectIdentifier,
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
     * The flag sits on the limit parameter and not on the method, so only that argument is tied to
     * LimitForFileHistory.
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
     * Default body: converts the key to its identifier and calls deleteBranch2, so an
     * implementation only has to supply deleteBranch2.
     */
    suspend fun deleteBranch(project: ProjectKey, @RepositoryName repository: String, branch: String) = deleteBranch2(project.identifier, repository, branch)

    @ApiFlagAnnotation(cls = Flags.BranchApi::class)
    @Http.Post(path = "{project}/repositories/{repository}/delete-branch", displayName = "Delete branch", generatedFunctionName = "deleteBranch")
    suspend fun deleteBranch2(project: ProjectIdentifier, @RepositoryName repository: String, branch: String)

    suspend fun deleteMergedBranches(project: ProjectKey, repository: String)

    /**
     * The HttpApiDoc on source says that, when given, the head must point to that commit before
     * the update.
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
     * Like deleteBranch, this delegates to cherryPickCommit2 through project.identifier, but this
     * method is tagged CherryPick while the target is tagged BranchApi.
     */
    @ApiFlagAnnotation(cls = Flags.CherryPick::class)
    suspend fun cherryPickCommit(project: ProjectKey, @RepositoryName repository: String, commit: String, targetBranch: String) =
        cherryPickCommit2(project.identifier, repository, commit, targetBranch)

    @ApiFlagAnnotation(cls = Flags.BranchApi::class)
    @Http.Post(path = "{project}/repositories/{repository}/cherry-pick-commit", displayName = "Cherry pick commit", generatedFunctionName = "cherryPickCommit")
    suspend fun cherryPickCommit2(project: ProjectIdentifier, @RepositoryName repository: String, commit: String, targetBranch: String): GitCherryPickResult

    suspend fun getCodeNavigationSyntaxMarkup(project: ProjectKey, repository: String, commit: String, path: String): FileNavigationSyntaxMarkup
}

/**
 * The ref prefixes end in a slash, so a startsWith test against "refs/heads/" does not match
 * "refs/headsX".
 */
const val REFS_HEADS_PREFIX = "refs/heads/"
const val REFS_MERGE_PREFIX = "refs/merge/"
const val REFS_TAGS_PREFIX = "refs/tags/"

/**
 * Anchored at the start, this captures the single segment between "refs/" and the next slash.
 */
private val refsPrefixPattern = """^refs/([^/]+)/""".toRegex()
const val HEAD_SUFFIX = "/head"

/**
 * This is only a prefix test, so any name that begins with "refs/heads/" counts as a branch.
 */
val BranchInfo.isBranch: Boolean get() = isBranch(this.head)
fun isBranch(head: String): Boolean = head.startsWith(REFS_HEADS_PREFIX)

val BranchInfo.isTag: Boolean get() = isTag(this.head)
fun isTag(head: String): Boolean = head.startsWith(REFS_TAGS_PREFIX)

val BranchInfo.isOther: Boolean get() = isOtherRefType(this.head)
/**
 * Anything that is neither a branch nor a tag, including "refs/merge/..." and short names like
 * "main", counts as other.
 */
fun isOtherRefType(head: String): Boolean = !isBranch(head) && !isTag(head)

/**
 * Example: "refs/merge/12/head" gives "refs/merge/". Both "main" and "refs/x" (no second slash)
 * fail the regex and fall back to "refs/".
 */
fun refsPrefix(head: String): String {
    return refsPrefixPattern.find(head)?.groupValues?.let { groups -> "refs/" + groups[1] + "/" } ?: "refs/"
}

/**
 * Example: "main" becomes "refs/heads/main", while "HEAD" and "refs/tags/v1" stay as they are;
 * "heads/main" would become "refs/heads/heads/main".
 */
fun String.toFullBranchName() = if (this != "HEAD" && !startsWith("refs/")) REFS_HEADS_PREFIX + this else this
/**
 * Only the branch prefix is removed, so a tag keeps its full form "refs/tags/v1".
 */
fun String.toBranchDisplayName() = this.removePrefix(REFS_HEADS_PREFIX)
/**
 * When head is empty, the name falls back to the short form of the ref revision.
 */
val BranchInfo.displayName: String get() = if (head.isNotEmpty()) head.toBranchDisplayName() else shortRevisionId(ref)
fun toBranchInfo(head: String, ref: String) = BranchInfo(head, ref)

/**
 * Sorts by group first and then by plain string order; the groups are 0 to 3, so the subtraction
 * cannot overflow. Example with default "refs/heads/main": refs/tags/v1, refs/heads/a,
 * refs/heads/main, refs/pull/1 sort to main, a, v1, pull.
 */
fun headsComparator(defaultBranch: String?): Comparator<String> = Comparator<String> { a, b ->
    val ag = headsComparatorGroup(defaultBranch, a)
    val bg = headsComparatorGroup(defaultBranch, b)
    if (ag != bg) {
        ag - bg
    } else {
        a.compareTo(b)
    }
}

/**
 * The default test comes first and compares exact strings, so the default must be a full name.
 * "main" would not match "refs/heads/main", which would then sort as an ordinary branch in group
 * 1.
 */
private fun headsComparatorGroup(defaultBranch: String?, name: String): Int = when {
    name == defaultBranch -> 0
    name.startsWith(REFS_HEADS_PREFIX) -> 1
    name.startsWith(REFS_TAGS_PREFIX) -> 2
    else -> 3
}

/**
 * The short name is turned into a full ref and sent as one non-regex pattern with BatchInfo(null,
 * 1). singleOrNull gives null when no head comes back, and also when more than one does.
 */
suspend fun CodeViewService.getHead(project: ProjectKey, repository: String, branchName: String): BranchInfo? {
    val heads = getHeads2(project.identifier, repository, listOf(branchName.toFullBranchName()), false, BatchInfo(null, 1))
    return heads.data.singleOrNull()
}

/**
 * Narrows the member getFilteredHeads to branches only, passing a one-element list holding
 * RefsType.BRANCH.
 */
suspend fun CodeViewService.getFilteredBranches(project: ProjectKey, repository: String, filter: String, batchInfo: BatchInfo): Batch<BranchInfo> {
    return getFilteredHeads(project, repository, listOf(RefsType.BRANCH), filter, batchInfo)
}

/**
 * Matches whole strings with no trailing slash: "refs/heads/" and any unknown prefix map to
 * RefsType.ALL. An empty prefix list sends an empty collection, not null.
 */
suspend fun CodeViewService.getFilteredHeads(project: ProjectKey, repository: String, prefix: List<String>, filter: String, batchInfo: BatchInfo): Batch<BranchInfo> {
    val refTypes = prefix.map { typePrefix ->
        when (typePrefix) {
            "refs/heads" -> RefsType.BRANCH
            "refs/tags" -> RefsType.TAG
            else -> RefsType.ALL
        }
    }
    return getFilteredHeads(project, repository, refTypes, filter, batchInfo)
}

/**
 * Keeps branches and tags and drops every other ref type, using the same prefix tests as isBranch
 * and isTag.
 */
val defaultShowHeadFilter: (String) -> Boolean = { head -> isBranch(head) || isTag(head) }

/**
 * Decides on ref only, so a BranchInfo with an empty head but a non-empty ref is kept.
 */
fun BranchInfo.ifNotEmpty(): BranchInfo? = if (ref.isEmpty()) null else this

/**
 * Existence is judged by the reply holding exactly one entry; the returned path is not compared
 * with the one asked for.
 */
suspend fun CodeViewService.fileExists(project: ProjectKey, repository: String, commit: String, path: String): Boolean {
    val result = filesExist(project, repository, commit, listOf(path))
    return result.size == 1
}

/**
 * True only when both name and email are empty, as for EmptyGitAuthorInfo.
 */
val GitAuthorInfo.isEmpty: Boolean get() = name.isEmpty() && email.isEmpty()

/**
 * Returns full tag refs with their prefix still on.
 */
val GitCommitInfo.tags: List<String> get() = heads.filter { it.startsWith(REFS_TAGS_PREFIX) }
/**
 * Each branch becomes a BranchInfo whose ref is this commit's id.
 */
val GitCommitInfo.branches: List<BranchInfo> get() = heads.filter { it.startsWith(REFS_HEADS_PREFIX) }.map { toBranchInfo(it, id) }

/**
 * Builds a GitCommitInfo for the given id with the "<missing commit>" message, zeros in both Long
 * slots, EmptyGitAuthorInfo twice, empty lists and nulls elsewhere.
 */
fun missingCommitInfo(id: String) = GitCommitInfo(id, "<missing commit>", 0L, 0L, EmptyGitAuthorInfo, null, EmptyGitAuthorInfo, null, emptyList(), emptyList(), null, null)

fun GitCommitInfo.asShort() = ShortCommitInfo(id, message, commitDate)

val EmptyGitAuthorInfo = GitAuthorInfo("", "")

/**
 * Executable files count as files as well.
 */
val GitEntryType.isFile: Boolean get() = this == GitEntryType.FILE || this == GitEntryType.EXE_FILE
val GitFile.isDirectory: Boolean get() = type == GitEntryType.DIR
val GitFile.isFile: Boolean get() = type.isFile
/**
 * Example: "/a.txt" gives true, "dir/a.txt" gives false, and "dir/" gives false because only
 * leading slashes are trimmed.
 */
fun GitFile.inRoot(): Boolean = !path.trimStart('/').contains("/")
/**
 * Example: "a/b/" gives "b" and "a/b.txt" gives "b.txt".
 */
fun GitFile.name(): String = path.trimEnd('/').substringAfterLast("/")
/**
 * For a path with no slash, substringBeforeLast returns the whole string, so "b.txt" gives "b.txt"
 * and not an empty string.
 */
fun GitFile.parentPath(): String = path.substringBeforeLast('/')

/**
 * Prefers the new side; when both new and old are null, the !! throws a NullPointerException.
 */
val GitFileChange.visiblePath: String get() = (new ?: old)!!.path
/**
 * An explicit path set through withVisiblePath takes priority over both sides.
 */
val GitCommitChange.visiblePath: String get() = path ?: (new ?: old)!!.path
/**
 * The commit of the new side, or of the old side when there is no new side; the same !! rule
 * applies.
 */
val GitCommitChange.locationRevision: String get() = (new ?: old)!!.commit

/**
 * Copies every field by position and replaces diffSize; the argument order must follow the
 * GitCommitChange constructor.
 */
fun GitCommitChange.withDiffSize(diffSize: GitDiffSize?): GitCommitChange =
    GitCommitChange(changeType, old, new, revision, diffSize, path)

/**
 * Same positional copy as withDiffSize, this time replacing the path used by visiblePath.
 */
fun GitCommitChange.withVisiblePath(path: String?): GitCommitChange =
    GitCommitChange(changeType, old, new, revision, diffSize, path)

/**
 * Splits the path and asks listFiles for at most one entry named fileName in folder. Example:
 * "src/a.kt" gives folder "src" and name "a.kt"; "a.kt" gives folder "/" and name "a.kt".
 */
suspend fun CodeViewService.findFile(
    projectKey: ProjectKey,
    repo: String,
    commitOrBranch: String?,
    path: String
): GitFile? {
    val folder = path.substringBeforeLast(delimiter = "/", missingDelimiterValue = "/")
    val fileName = path.substringAfterLast(delimiter = "/")
    return listFiles(projectKey, repo, commitOrBranch, folder, fileName, emptyList(), 1).singleOrNull()
}

val GitGraphLayoutLine.isEmpty: Boolean get() = nodes.isEmpty() && edges.isEmpty()
/**
 * Takes the largest node position or larger edge endpoint, so an empty line gives 0, the same as a
 * line whose widest item sits at 0.
 */
fun GitGraphLayoutLine.maxPosition(): Int {
    val nodesMax = nodes.map { it.pos }.maxOrNull() ?: 0
    val edgesMax = edges.map { it.from.coerceAtLeast(it.to) }.maxOrNull() ?: 0

    return nodesMax.coerceAtLeast(edgesMax)
}

val GitDiffSize.isEmpty: Boolean get() = added == 0 && deleted == 0

/**
 * These when blocks have no else branch, so a new GitMergeMode constant stops compilation until
 * each block handles it.
 */
val GitMergeMode.title: String
    get() = when (this) {
        GitMergeMode.FF -> "Enable fast-forward"
        GitMergeMode.FF_ONLY -> "Fast-forward only"
        GitMergeMode.NO_FF -> "No fast-forward"
    }

val GitMergeMode.description: String
    get() = when (this) {
        GitMergeMode.FF -> "Resolve the merge as a fast-forward commit if possible. If not, create a merge commit."
        GitMergeMode.FF_ONLY -> "Resolve the merge as a fast-forward when possible. If fast-forward is not available, cancel the operation without merging the changes."
        GitMergeMode.NO_FF -> "Create a merge commit even when the merge could be resolved as a fast-forward instead"
    }

/**
 * The same exhaustive when applies to GitRebaseMode in title and description.
 */
val GitRebaseMode.title: String
    get() = when (this) {
        GitRebaseMode.FF -> "Enable fast-forward"
        GitRebaseMode.NO_FF -> "Force rebase"
    }

val GitRebaseMode.description: String
    get() = when (this) {
        GitRebaseMode.FF -> "When there are no changes in the target branch after this branch was created, this branch becomes the new head of the target branch"
        GitRebaseMode.NO_FF -> "Individually replay all rebased commits instead of fast-forwarding over the unchanged ones. This ensures that the entire history of the rebased branch is composed of new commits."
    }

/**
 * A diff with no lines at all also counts as empty, because all() is true on an empty list.
 */
val InlineDiff.isEmpty: Boolean get() = lines.all { it.inserts.isNullOrEmpty() && it.deletes.isNullOrEmpty() && it.type == null }

/**
 * Takes the last non-null old and new numbers scanning from the bottom, which are the largest when
 * numbers grow down the diff, then the greater of the two; 0 when neither exists.
 */
fun InlineDiff.calcMaxLineNumber(): Int {
    val maxOldLine = lines.asReversed().asSequence().map { it.oldLineNum }.filterNotNull().firstOrNull()
    val maxNewLine = lines.asReversed().asSequence().map { it.newLineNum }.filterNotNull().firstOrNull()
    return listOfNotNull(maxOldLine, maxNewLine).maxOrNull() ?: 0
}

/**
 * Gives index ranges of lines whose type is set. Only directly adjacent indices merge, so types at
 * 2, 3 and 5 give [2..3, 5..5].
 */
fun InlineDiff.changedLineRanges(): List<IntRange> {
    val changed = ArrayList<IntRange>()
    lines.forEachIndexed { index, line ->
        if (line.type != null) {
            val prevRange = changed.lastOrNull()
            if (prevRange != null && prevRange.endInclusive >= index - 1) { // combine near ranges
                changed[changed.lastIndex] = IntRange(prevRange.start, index)
            } else {
                changed.add(IntRange(index, index))
            }
        }
    }
    return changed
}

/**
 * Grows a fragment by up to maxContext lines each way, stopping at nearby scope edges and trimming
 * blank edge lines. When the fragment is within maxContext of the top or bottom, that side extends
 * to the file edge regardless of blanks or scopes.
 */
fun TextLinesProvider.expandContextToScopes(fragment: IntRange, maxContext: Int, scopes: List<CodeScopeRange>?): IntRange {
    val fStart = fragment.start
    val topContext = run {
        if (fStart > maxContext) {
            // stop the context right after the nearest scope ending above the fragment
            val scopeContext = (0..maxContext).firstOrNull { ctx ->
                val line = fStart - ctx - 1
                scopes?.any { it.endLineInclusive == line } == true
            }
            ((scopeContext ?: maxContext) downTo 1).firstOrNull { context ->
                lines[fStart - context].text.isNotBlank()
            } ?: 0
        } else {
            fStart
        }
    }
    val fEndInclusive = fragment.endInclusive
    val bottomContext = run {
        // bottomLineStartsScope is the last scope opened by the fragment's final line; scopes that
        // start inside its range are skipped, so its own nested scopes do not cut the context
        // short.
        if (fEndInclusive < lines.size - 1 - maxContext) {
            val bottomLineStartsScope = scopes?.findLast { (it.prefixLine ?: it.startLine) == fEndInclusive }

            // stop the context right before the nearest scope starting below the fragment
            val scopeContext = (0..maxContext).firstOrNull { ctx ->
                val line = fEndInclusive + ctx + 1
                if (bottomLineStartsScope != null && line in bottomLineStartsScope.linesRange) {
                    false
                } else {
                    scopes?.any { (it.prefixLine ?: it.startLine) == line } == true
                }
            }

            ((scopeContext ?: maxContext) downTo 1).firstOrNull { context ->
                lines[fEndInclusive + context].text.isNotBlank()
            } ?: 0
        } else {
            // Near the bottom of the file, the range runs on to the last line.
            lines.size - 1 - fEndInclusive
        }
    }
    return IntRange(fStart - topContext, fEndInclusive + bottomContext)
}

/**
 * Example: startLine 5 and linesCount 3 give 7; a count of 0 gives 4, so linesRange is empty.
 */
val CodeLinesRange.endLineInclusive: Int get() = startLine + linesCount - 1
val CodeLinesRange.linesRange: IntRange get() = IntRange(startLine, endLineInclusive)

fun getCollapsedRangeScopeDescription(scopes: List<CodeScopeRange>, collapsedLines: ClosedRange<Int>): List<CodeScopeRange> {
    return scopes.filter {
        collapsedLines.contains(it.startLine) && !collapsedLines.contains(it.endLineInclusive)
    }
}

/**
 * Returns the opening line of each such scope, or an empty list when scopes is null; the cast
 * throws ClassCastException if that element is not a CodeLine.
 */
fun FileContent.getCollapsedRangeScopeDescription(collapsedLines: ClosedRange<Int>): List<CodeLine> {
    return scopes?.let { getCollapsedRangeScopeDescription(it, collapsedLines) }?.map {
        lines[it.startLine] as CodeLine
    } ?: emptyList()
}

/**
 * Both ends are inclusive; when start is greater than endInclusive, the handler never runs.
 */
inline fun ClosedRangeInt.forEach(handler: (Int) -> Unit) {
    for (i in start..endInclusive) {
        handler(i)
    }
}

/**
 * Builds an inclusive IntRange from the same two ends, so the standard range functions can be used
 * on it.
 */
fun ClosedRangeInt.toClosedRange(): ClosedRange<Int> {
    return IntRange(start, endInclusive)
}

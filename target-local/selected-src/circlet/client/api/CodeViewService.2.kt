package circlet.client.api

import kotlin.collections.ArrayList
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.TextLinesProvider
import runtime.ui.shortRevisionId

const val REFS_HEADS_PREFIX = "refs/heads/"
const val REFS_MERGE_PREFIX = "refs/merge/"
const val REFS_TAGS_PREFIX = "refs/tags/"

private val refsPrefixPattern = """^refs/([^/]+)/""".toRegex()
const val HEAD_SUFFIX = "/head"

val BranchInfo.isBranch: Boolean get() = isBranch(this.head)
fun isBranch(head: String): Boolean = head.startsWith(REFS_HEADS_PREFIX)

val BranchInfo.isTag: Boolean get() = isTag(this.head)
fun isTag(head: String): Boolean = head.startsWith(REFS_TAGS_PREFIX)

val BranchInfo.isOther: Boolean get() = isOtherRefType(this.head)
fun isOtherRefType(head: String): Boolean = !isBranch(head) && !isTag(head)

fun refsPrefix(head: String): String {
    // "refs/tags/v1" gives "refs/tags/". A head not starting with "refs/x/" gives "refs/".
    return refsPrefixPattern.find(head)?.groupValues?.let { groups -> "refs/" + groups[1] + "/" } ?: "refs/"
}

/**
 * "main" becomes "refs/heads/main". "HEAD" and any name already under "refs/" are kept as they
 * are.
 */
fun String.toFullBranchName() = if (this != "HEAD" && !startsWith("refs/")) REFS_HEADS_PREFIX + this else this
fun String.toBranchDisplayName() = this.removePrefix(REFS_HEADS_PREFIX)
val BranchInfo.displayName: String get() = if (head.isNotEmpty()) head.toBranchDisplayName() else shortRevisionId(ref)
fun toBranchInfo(head: String, ref: String) = BranchInfo(head, ref)

/**
 * Sorts the default branch first, then branches, then tags, then other refs. Ties are broken by
 * plain string order.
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

private fun headsComparatorGroup(defaultBranch: String?, name: String): Int = when {
    // Matches only if defaultBranch is written in the same form as name, for example fully
    // qualified.
    name == defaultBranch -> 0
    name.startsWith(REFS_HEADS_PREFIX) -> 1
    name.startsWith(REFS_TAGS_PREFIX) -> 2
    else -> 3
}

suspend fun CodeViewService.getHead(project: ProjectKey, repository: String, branchName: String): BranchInfo? {
    // Asks for a single item. singleOrNull yields null when nothing comes back.
    val heads = getHeads2(project.identifier, repository, listOf(branchName.toFullBranchName()), false, BatchInfo(null, 1))
    return heads.data.singleOrNull()
}

suspend fun CodeViewService.getFilteredBranches(project: ProjectKey, repository: String, filter: String, batchInfo: BatchInfo): Batch<BranchInfo> {
    return getFilteredHeads(project, repository, listOf(RefsType.BRANCH), filter, batchInfo)
}

suspend fun CodeViewService.getFilteredHeads(project: ProjectKey, repository: String, prefix: List<String>, filter: String, batchInfo: BatchInfo): Batch<BranchInfo> {
    // Only the exact strings "refs/heads" and "refs/tags", with no trailing slash, map to a type.
    // Anything else maps to ALL.
    val refTypes = prefix.map { typePrefix ->
        when (typePrefix) {
            "refs/heads" -> RefsType.BRANCH
            "refs/tags" -> RefsType.TAG
            else -> RefsType.ALL
        }
    }
    return getFilteredHeads(project, repository, refTypes, filter, batchInfo)
}

val defaultShowHeadFilter: (String) -> Boolean = { head -> isBranch(head) || isTag(head) }

fun BranchInfo.ifNotEmpty(): BranchInfo? = if (ref.isEmpty()) null else this

suspend fun CodeViewService.fileExists(project: ProjectKey, repository: String, commit: String, path: String): Boolean {
    val result = filesExist(project, repository, commit, listOf(path))
    // True only when exactly one entry is returned for the one path.
    return result.size == 1
}

val GitAuthorInfo.isEmpty: Boolean get() = name.isEmpty() && email.isEmpty()

val GitCommitInfo.tags: List<String> get() = heads.filter { it.startsWith(REFS_TAGS_PREFIX) }
val GitCommitInfo.branches: List<BranchInfo> get() = heads.filter { it.startsWith(REFS_HEADS_PREFIX) }.map { toBranchInfo(it, id) }

fun missingCommitInfo(id: String) = GitCommitInfo(id, "<missing commit>", 0L, 0L, EmptyGitAuthorInfo, null, EmptyGitAuthorInfo, null, emptyList(), emptyList(), null, null)

fun GitCommitInfo.asShort() = ShortCommitInfo(id, message, commitDate)

val EmptyGitAuthorInfo = GitAuthorInfo("", "")

val GitEntryType.isFile: Boolean get() = this == GitEntryType.FILE || this == GitEntryType.EXE_FILE
val GitFile.isDirectory: Boolean get() = type == GitEntryType.DIR
val GitFile.isFile: Boolean get() = type.isFile
/**
 * Leading slashes are ignored, so "/a.txt" counts as in the root.
 */
fun GitFile.inRoot(): Boolean = !path.trimStart('/').contains("/")
/**
 * A trailing slash is dropped first, so "a/b/" gives "b".
 */
fun GitFile.name(): String = path.trimEnd('/').substringAfterLast("/")
fun GitFile.parentPath(): String = path.substringBeforeLast('/')

/**
 * Throws if both new and old are null.
 */
val GitFileChange.visiblePath: String get() = (new ?: old)!!.path
val GitCommitChange.visiblePath: String get() = path ?: (new ?: old)!!.path
val GitCommitChange.locationRevision: String get() = (new ?: old)!!.commit

fun GitCommitChange.withDiffSize(diffSize: GitDiffSize?): GitCommitChange =
    GitCommitChange(changeType, old, new, revision, diffSize, path)

fun GitCommitChange.withVisiblePath(path: String?): GitCommitChange =
    GitCommitChange(changeType, old, new, revision, diffSize, path)

suspend fun CodeViewService.findFile(
    projectKey: ProjectKey,
    repo: String,
    commitOrBranch: String?,
    path: String
): GitFile? {
    // "a/b/c.txt" gives folder "a/b" and name "c.txt". "c.txt" gives folder "/".
    val folder = path.substringBeforeLast(delimiter = "/", missingDelimiterValue = "/")
    val fileName = path.substringAfterLast(delimiter = "/")
    return listFiles(projectKey, repo, commitOrBranch, folder, fileName, emptyList(), 1).singleOrNull()
}

val GitGraphLayoutLine.isEmpty: Boolean get() = nodes.isEmpty() && edges.isEmpty()
fun GitGraphLayoutLine.maxPosition(): Int {
    val nodesMax = nodes.map { it.pos }.maxOrNull() ?: 0
    val edgesMax = edges.map { it.from.coerceAtLeast(it.to) }.maxOrNull() ?: 0

    return nodesMax.coerceAtLeast(edgesMax)
}

val GitDiffSize.isEmpty: Boolean get() = added == 0 && deleted == 0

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
 * Also true when there are no lines.
 */
val InlineDiff.isEmpty: Boolean get() = lines.all { it.inserts.isNullOrEmpty() && it.deletes.isNullOrEmpty() && it.type == null }

fun InlineDiff.calcMaxLineNumber(): Int {
    // Takes the last non-null number on each side, not a scan for the maximum. Gives 0 when both
    // sides have none.
    val maxOldLine = lines.asReversed().asSequence().map { it.oldLineNum }.filterNotNull().firstOrNull()
    val maxNewLine = lines.asReversed().asSequence().map { it.newLineNum }.filterNotNull().firstOrNull()
    return listOfNotNull(maxOldLine, maxNewLine).maxOrNull() ?: 0
}

fun InlineDiff.changedLineRanges(): List<IntRange> {
    val changed = ArrayList<IntRange>()
    lines.forEachIndexed { index, line ->
        if (line.type != null) {
            val prevRange = changed.lastOrNull()
            // Only touching changed lines merge. Changed indices 2, 3 and 5 give [2..3] and
            // [5..5].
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
 * Widens the fragment by at most maxContext lines on each side, stopping at scope boundaries and
 * trimming blank lines at the outer edge of the added context. When the fragment sits within
 * maxContext lines of either end of the file, that side reaches the file edge instead.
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
            // Fragment is near the top, so the context runs to line 0.
            fStart
        }
    }
    val fEndInclusive = fragment.endInclusive
    val bottomContext = run {
        if (fEndInclusive < lines.size - 1 - maxContext) {
            // Picks the last scope whose prefix or first line is the fragment's last line.
            val bottomLineStartsScope = scopes?.findLast { (it.prefixLine ?: it.startLine) == fEndInclusive }

            // stop the context right before the nearest scope starting below the fragment
            val scopeContext = (0..maxContext).firstOrNull { ctx ->
                val line = fEndInclusive + ctx + 1
                // Scopes starting inside that scope are ignored, so they do not cut the bottom
                // context short.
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
            // Fragment is near the bottom, so the context runs to the last line.
            lines.size - 1 - fEndInclusive
        }
    }
    return IntRange(fStart - topContext, fEndInclusive + bottomContext)
}

/**
 * startLine 5 with linesCount 3 gives 7. A count of 0 gives startLine - 1, so linesRange is empty.
 */
val CodeLinesRange.endLineInclusive: Int get() = startLine + linesCount - 1
val CodeLinesRange.linesRange: IntRange get() = IntRange(startLine, endLineInclusive)

fun getCollapsedRangeScopeDescription(scopes: List<CodeScopeRange>, collapsedLines: ClosedRange<Int>): List<CodeScopeRange> {
    return scopes.filter {
        // Keeps scopes that open inside the collapsed lines but close after them.
        collapsedLines.contains(it.startLine) && !collapsedLines.contains(it.endLineInclusive)
    }
}

fun FileContent.getCollapsedRangeScopeDescription(collapsedLines: ClosedRange<Int>): List<CodeLine> {
    return scopes?.let { getCollapsedRangeScopeDescription(it, collapsedLines) }?.map {
        // Each kept scope is shown by its first line, which must be a CodeLine or the cast throws.
        lines[it.startLine] as CodeLine
    } ?: emptyList()
}

inline fun ClosedRangeInt.forEach(handler: (Int) -> Unit) {
    for (i in start..endInclusive) {
        handler(i)
    }
}

fun ClosedRangeInt.toClosedRange(): ClosedRange<Int> {
    return IntRange(start, endInclusive)
}

/*
 * Builds the view model that tracks line selections and code discussions on one file diff, from
 * either a commit change or a file in a merge preview. The public entry points turn their input
 * into a DiffContext with a left (old) and right (new) side and a draft persistence, then pass
 * through chained private create overloads that fill in defaults. The last overload picks the
 * primary and alternative file paths and prepares optional code-suggestion and snippet-sharing
 * parameters. It then hands createFileDiscussionsVM lambdas that convert between diff line ranges
 * and discussion anchors.
 */
package circlet.code.review.discussions

import circlet.client.api.FileContentDiff
import circlet.client.api.GitCommitChange
import circlet.client.api.GitFile
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.identifier
import circlet.client.api.impl.projects
import circlet.client.api.getIdentifier
import circlet.code.CodeDiscussionParams
import circlet.code.FileContentPath
import circlet.code.FileSelectionsVM
import circlet.code.LineLocator
import circlet.code.ShareCodeSnippetParams
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeReviewState
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.normalizeFilePath
import circlet.code.createFileDiscussionsVM
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewVM
import circlet.common.permissions.CreateIssues
import circlet.m2.ChannelsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve

import libraries.basics.fileName
import libraries.coroutines.extra.async

import runtime.persistence.Persistence
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.load
import runtime.ui

/**
 * Entry point for a commit change; the raw Persistence is passed on and wrapped into a draft
 * persistence further down the chain, and commitIds is not forwarded.
 */
suspend fun createDiffDiscussionsVM(
    ctx: VMCtx,
    client: KCircletClient,
    channels: ChannelsVm,
    permissions: PermissionsVm,
    meRef: Ref<TD_MemberProfile>,
    persistence: Persistence,
    projectKey: ProjectKey,
    repo: String,
    change: GitCommitChange,
    isDiscussionsShown: Property<Boolean>?,
    reviewVm: ReviewVM<*>?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>? = null,
    diff: FileContentDiff,
    lineLocator: LineLocator<DiffLineNumber>?,
    context: CodeReviewEvents.ShareLinkActionContext,
    additionalSelections: Set<FileSelectionVM<DiffLineRange, DiffLineNumber>> = emptySet(),
    commitIds: List<String> = emptyList()
): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
    // Resolves to the private overload that takes a GitCommitChange and derives the DiffContext
    // from its old and new files.
    return create(
        ctx,
        client,
        channels,
        permissions,
        meRef,
        persistence,
        projectKey,
        repo,
        change,
        isDiscussionsShown,
        reviewVm,
        discussions,
        diff,
        lineLocator,
        context,
        additionalSelections
    )
}

/**
 * Entry point for a merge preview: the left side is the target branch and the right side is the
 * source branch, each at its branch ref.
 */
suspend fun createDiffDiscussionsVM(
    ctx: VMCtx,
    client: KCircletClient,
    channels: ChannelsVm,
    permissions: PermissionsVm,
    meRef: Ref<TD_MemberProfile>,
    persistence: Persistence,
    mergePreview: MergePreviewWithFiles,
    file: GitMergedFile,
    isDiscussionsShown: Property<Boolean>?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    reviewVm: ReviewVM<*>?,
    diff: FileContentDiff,
    lineLocator: LineLocator<DiffLineNumber>?,
    context: CodeReviewEvents.ShareLinkActionContext,
    additionalSelections: Set<FileSelectionVM<DiffLineRange, DiffLineNumber>> = emptySet()
): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
    // A file exists on the target side only when targetId is set; oldName is preferred so a rename
    // from a.kt to b.kt anchors the left side at a.kt on the target branch.
    val left = if (file.targetId != null) {
        DiffSide.NonEmpty(mergePreview.targetBranchRef, file.oldName ?: file.name)
    } else DiffSide.Empty(mergePreview.targetBranchRef)

    // A null sourceId means the file is absent from the source branch, so the right side becomes
    // Empty at the source branch ref.
    val right = if (file.sourceId != null) {
        DiffSide.NonEmpty(mergePreview.sourceBranchRef, file.name)
    } else DiffSide.Empty(mergePreview.sourceBranchRef)

    // Skips the change-based overloads and goes straight to the one taking a ready draft
    // persistence, keyed by this merged file and the review id when a review exists.
    return create(
        ctx,
        client,
        channels,
        permissions,
        meRef,
        DiffDiscussionDraftPersistence.create(
            ctx.lifetime,
            persistence,
            mergePreview.projectKey,
            mergePreview.repositoryName,
            file,
            reviewVm?.reviewRef?.id
        ),
        mergePreview.projectKey,
        mergePreview.repositoryName,
        DiffContext(left, right),
        isDiscussionsShown,
        discussions,
        reviewVm,
        diff,
        lineLocator,
        context,
        additionalSelections
    )
}

/**
 * Maps a GitFile to a non-empty diff side at its commit and path.
 */
private fun GitFile.toShortInfo(): DiffSide.NonEmpty = DiffSide.NonEmpty(commit, path)

private suspend fun create(
    ctx: VMCtx,
    client: KCircletClient,
    channels: ChannelsVm,
    permissions: PermissionsVm,
    meRef: Ref<TD_MemberProfile>,
    persistence: Persistence,
    projectKey: ProjectKey,
    repo: String,
    change: GitCommitChange,
    isDiscussionsShown: Property<Boolean>?,
    reviewVm: ReviewVM<*>?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>? = null,
    diff: FileContentDiff,
    lineLocator: LineLocator<DiffLineNumber>?,
    context: CodeReviewEvents.ShareLinkActionContext,
    additionalSelections: Set<FileSelectionVM<DiffLineRange, DiffLineNumber>> = emptySet()
): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
    // left stays null when the change has no old file, while a missing new file gives an Empty
    // side at the change revision instead of null.
    val left = change.old?.toShortInfo()
    val right = change.new?.toShortInfo() ?: DiffSide.Empty(change.revision)
    val diffContext = DiffContext(left, right)

    // Forwards the built DiffContext together with the change, which the next overload needs to
    // key the draft persistence.
    return create(
        ctx, client, channels, permissions, meRef, persistence, projectKey, repo, diffContext,
        isDiscussionsShown, change, reviewVm, discussions, diff, lineLocator, context,
        additionalSelections
    )
}

private suspend fun create(
    ctx: VMCtx,
    client: KCircletClient,
    channels: ChannelsVm,
    permissions: PermissionsVm,
    meRef: Ref<TD_MemberProfile>,
    persistence: Persistence,
    projectKey: ProjectKey,
    repo: String,
    diffContext: DiffContext,
    isDiscussionsShown: Property<Boolean>?,
    change: GitCommitChange,
    reviewVm: ReviewVM<*>?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>? = null,
    diff: FileContentDiff,
    lineLocator: LineLocator<DiffLineNumber>?,
    context: CodeReviewEvents.ShareLinkActionContext,
    additionalSelections: Set<FileSelectionVM<DiffLineRange, DiffLineNumber>> = emptySet()
): FileSelectionsVM<DiffLineRange, DiffLineNumber> {

    // Wraps the raw persistence into a draft store keyed by project, repo, change and review id,
    // shadowing the parameter of the same name.
    val persistence = DiffDiscussionDraftPersistence.create(
        ctx.lifetime, persistence, projectKey, repo, change,
        reviewVm?.reviewRef?.id
    )
    // Without a caller-supplied map, discussions live in a fresh empty map owned only by this view
    // model.
    val discussions = discussions ?: ObservableMutableMap.create(emptyMap())

    return create(
        ctx, client, channels, permissions, meRef, persistence, projectKey, repo, diffContext,
        isDiscussionsShown, discussions, reviewVm, diff, lineLocator, context,
        additionalSelections
    )
}

private suspend fun create(
    ctx: VMCtx,
    client: KCircletClient,
    channels: ChannelsVm,
    permissions: PermissionsVm,
    meRef: Ref<TD_MemberProfile>,
    persistence: DiscussionDraftPersistence<DiffLineRange, DiffLineNumber>,
    projectKey: ProjectKey,
    repo: String,
    diffContext: DiffContext,
    isDiscussionsShown: Property<Boolean>?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    reviewVm: ReviewVM<*>?,
    diff: FileContentDiff,
    lineLocator: LineLocator<DiffLineNumber>?,
    context: CodeReviewEvents.ShareLinkActionContext,
    additionalSelections: Set<FileSelectionVM<DiffLineRange, DiffLineNumber>> = emptySet()
): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
    // Empty sides become null here, so every later step treats them the same as a missing side.
    val left = diffContext.left as? DiffSide.NonEmpty
    val right = diffContext.right as? DiffSide.NonEmpty
    val diffLineRangeCalculator = DiffLineRangeCalculator(diff)

    // A path that differs between sides (a rename from a.kt to b.kt) makes b.kt primary and a.kt
    // secondary. Otherwise the single existing path is primary with no secondary, and having
    // neither side throws.
    val (primary, secondary) = if (right != null && left != null && right.path != left.path) {
        right.path to left.path
    } else (right?.path ?: left?.path ?: error("Both diff sides are null")) to null

    // Right side content is loaded lazily, only when code suggestions actually need it
    val codeSuggestionsVmParams = right?.path?.let {
        // The Deferred runs within ctx.lifetime on the ui dispatcher and is only started when the
        // lazy value is first read.
        it to lazy {
            ctx.lifetime.async(ui) {
                createRightSideContent(client, projectKey, repo, diffContext, it)
            }
        }
    }
    // Null when there is no reviewVm; otherwise the review record is resolved so its type and
    // state can be checked.
    val codeReview = reviewVm?.reviewRef?.resolve()
    // Suggestions are offered only for a merge request in the Opened state; in every other case
    // both values below become null.
    val codeSuggestionsEnabledPathAndVmParams =
        codeSuggestionsVmParams.takeIf { codeReview is MergeRequestRecord && codeReview.state == CodeReviewState.Opened }

    val (codeSuggestionsEnabledPath, codeSuggestionsVmParams2) =
        codeSuggestionsEnabledPathAndVmParams ?: (null to null)

    // Snippet sharing is prepared only outside a review and only with a line locator; if
    // completeProject returns null, no sharing parameters are passed.
    val shareCodeSnippetVMParams = if (reviewVm == null && lineLocator != null) {
        client.api.projects().completeProject(projectKey.getIdentifier())?.let { projectComplete ->
        ShareCodeSnippetParams(
            projectComplete,
            primary.fileName,
            lazy {
                // Members are loaded on first access of the lazy value, not when the view model is
                // built.
                ctx.load { loadMembers(client, projectKey, repo, primary) }
            },
            lineLocator,
            permissions.hasPermission(projectComplete, CreateIssues)
        )
        }
    } else {
        null
    }

    // The lambdas below are the only bridge between the discussion layer's anchors and this diff's
    // line numbering.
    val fileDiscussionsVm = ctx.createFileDiscussionsVM(
        client,
        channels,
        meRef,
        persistence,
        filePath = FileContentPath.create(projectKey, repo, primary),
        alternativeFilePath = secondary?.let { FileContentPath.create(projectKey, repo, it) },
        isDiscussionsShown = isDiscussionsShown,
        discussionMap = discussions,
        getDiscussionParams = { range ->
            CodeDiscussionParams(
                getAnchor(projectKey, repo, left, right, range.start),
                getAnchor(projectKey, repo, left, right, range.endInclusive),
                diffContext
            )
        },
        getRange = { from, toInclusive ->
            toDiffLineNumber(from)?.let { fromLine ->
                val toLine = toInclusive?.let { toDiffLineNumber(it) } ?: fromLine
                // If the end anchor is missing or carries no line, the range collapses to the
                // start line; a start anchor with neither line makes the whole result null.
                val range = diffLineRangeCalculator.normalizeRange(DiffLineRange(fromLine, toLine))
                range to diffLineRangeCalculator.rangeToLines(range)
            }
        },
        rangeToLines = { diffLineRangeCalculator.rangeToLines(this) },
        linesToRange = { start, end ->
            diffLineRangeCalculator.normalizeRange(DiffLineRange(start, end))
        },
        reviewVm = reviewVm,
        shareCodeSnippetParams = shareCodeSnippetVMParams,
        suggestion = codeSuggestionsVmParams2?.let { content ->
            codeSuggestionsEnabledPath?.let { CodeSuggestionVMParamsImpl(content, it, diffContext) }
        },
        context = context,
        additionalSelections = additionalSelections
    )

    // The result carries the additional selections passed in by the entry points.
    return fileDiscussionsVm
}

/**
 * OLD lines belong to the left side and NEW lines to the right; a line on a side that is null
 * (absent or Empty) throws instead of producing an anchor.
 */
private fun getSide(leftSide: DiffSide.NonEmpty?, rightSide: DiffSide.NonEmpty?, type: DiffLineNumber.Side) =
    when (type) {
        DiffLineNumber.Side.OLD -> leftSide
        DiffLineNumber.Side.NEW -> rightSide
        else -> null
    } ?: error("Got pointer to a line in non-existent side ($type)")

/**
 * Builds one discussion anchor for a single diff line, taking revision and path from the side the
 * line belongs to.
 */
private fun getAnchor(
    projectKey: ProjectKey,
    repo: String, leftSide: DiffSide.NonEmpty?, rightSide: DiffSide.NonEmpty?, lineNumber: DiffLineNumber
): CodeDiscussionAnchor {
    // getSide throws here first if the line points at a missing side, so the path lookup below
    // always sees the same side.
    val revision = getSide(leftSide, rightSide, lineNumber.type).revision
    val path = normalizeFilePath(getSide(leftSide, rightSide, lineNumber.type).path)
    val line = lineNumber.number.takeIf { lineNumber.type == DiffLineNumber.Side.NEW }
    val oldLine = lineNumber.number.takeIf { lineNumber.type == DiffLineNumber.Side.OLD }
    // The final anchor argument is always null for anchors built here.
    return CodeDiscussionAnchor(projectKey, repo, revision, path, line, oldLine, null)
}

/**
 * The new-side line wins when an anchor has both; with neither set the result is null, which makes
 * getRange return null.
 */
private fun toDiffLineNumber(from: CodeDiscussionAnchor): DiffLineNumber? =
    from.line?.let { DiffLineNumber(it, DiffLineNumber.Side.NEW) }
        ?: from.oldLine?.let { DiffLineNumber(it, DiffLineNumber.Side.OLD) }

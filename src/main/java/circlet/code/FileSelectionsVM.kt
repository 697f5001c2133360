/*
 * Builds the reactive model of discussions and selections over a file's lines and the helpers that
 * turn line ranges into discussion anchors. The generic builder creates the line discussions,
 * wraps them in the selections implementation, and, when persistence is given, restores saved
 * drafts and then keeps dumping non-blank draft texts whenever selections change. The companion
 * factory specialises this for plain files keyed by Int line numbers. Further helpers derive a
 * discussion's display state and a channel's message count.
 */
package circlet.code

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.DiffContext
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.normalizeFilePath
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.CodeSuggestionVM
import circlet.code.review.discussions.CodeSuggestionVMImpl
import circlet.code.review.discussions.CodeSuggestionVMParams
import circlet.code.review.discussions.DiscussionDraftPersistence
import circlet.code.review.discussions.FileDiscussionDraftVM
import circlet.code.review.discussions.FileLineDiscussionVM
import circlet.code.review.discussions.FileLinesDiscussions
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import circlet.code.review.discussions.createLinesDiscussions
import circlet.common.permissions.CreateIssues
import circlet.m2.ChannelsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.principals.isUser
import libraries.basics.getFileName
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.code.CodeLineMarkers
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.VMCtx
import runtime.reactive.load
import runtime.reactive.property.map

/**
 * Discussions are keyed by string, selections hold both drafts and temporary selections, and
 * discussedLines gives the lines that carry discussions; line sharing is on exactly when
 * shareCodeSnippetParams is non-null.
 */
interface FileSelectionsVM<TRange : LineRangeBase<TLine>, TLine> : FileLinesDiscussions<TRange, TLine> {
    val context: CodeReviewEvents.ShareLinkActionContext
    val discussions: Property<RefComparableMap<String, FileLineDiscussionVM<TRange, TLine>>>
    val selections: Property<Set<FileSelectionVM<TRange, TLine>>>
    val discussedLines: Property<Set<TLine>>
    val shareCodeSnippetParams: ShareCodeSnippetParams<TLine>?
    val codeLineSharingEnabled: Boolean get() = shareCodeSnippetParams != null

    fun createSelection(range: TRange, showSelectionOnly: Boolean = false): TemporaryFileSelectionVM<TRange, TLine>
    fun removeSelection(selection: TemporaryFileSelectionVM<TRange, TLine>)

    fun <TLineRender> openContextMenu(codeView: CodeView, lineNumber: TLine, lineText: String, lineMarkers: CodeLineMarkers, lineLocator: LineLocator<TLine>, actions: List<CodeLineContextMenuAction>)
    fun closeContextMenu()

    companion object {
        suspend fun    create(
            ctx: VMCtx,
            client: KCircletClient,
            channels: ChannelsVm,
            permissions: PermissionsVm,
            meRef: Ref<TD_MemberProfile>,
            projectComplete: PR_ProjectComplete,
            fileRevisionPath: FileRevisionContentPath,
            fileContributors: Lazy<LoadingProperty<List<Ref<TD_MemberProfile>>>>,
            getRange: (CodeDiscussionAnchor, CodeDiscussionAnchor?) -> Pair<FileLineRange, LinkedHashSet<Int>>? = ::defaultRangeGetter,
            lineLocator: LineLocator<Int>?
        ): FileSelectionsVM<FileLineRange, Int> {
            // A plain file has no draft persistence, review, suggestion support or
            // shown-discussions flag, and starts with an empty discussion map. Share parameters
            // exist only when a lineLocator is given, and the CreateIssues permission is read once
            // at creation.
            return ctx.createFileDiscussionsVM(
                client,
                channels,
                meRef,
                null,
                fileRevisionPath,
                null,
                null,
                ObservableMutableMap.create(emptyMap()),
                getDefaultDiscussionParamsGetter(fileRevisionPath),
                getRange,
                null,
                FileLineRange::lineToLine,
                FileLineRange.Companion::onSelectionChanged,
                lineLocator?.let { ShareCodeSnippetParams(projectComplete, fileRevisionPath.filePath.getFileName(), fileContributors, it, permissions.hasPermission(projectComplete, CreateIssues)) },
                null,
                CodeReviewEvents.ShareLinkActionContext.PlainFile
            )
        }
    }
}

private val log: KLogger = KLoggers.logger("FileSelectionsVM.kt")

/**
 * Order matters: suggestion states win over resolvability. A suggestion with any status other than
 * null, Accepted or Rejected falls through to the checks below, and resolvable == null counts as
 * resolvable.
 */
val CodeDiscussionRecord.discussionState: DiscussionState
    get() {
        return when {
            this.suggestedEdit != null && this.suggestedEdit?.status == null -> DiscussionState.OPEN_SUGGESTION
            this.suggestedEdit != null && this.suggestedEdit?.status == CodeDiscussionSuggestedEditState.Accepted -> DiscussionState.SUGGESTION_ACCEPTED
            this.suggestedEdit != null && this.suggestedEdit?.status == CodeDiscussionSuggestedEditState.Rejected -> DiscussionState.SUGGESTION_REJECTED
            this.resolvable == false -> DiscussionState.NOT_RESOLVABLE
            this.resolved -> DiscussionState.RESOLVED
            else -> DiscussionState.UNRESOLVED
        }
    }

/**
 * Sums each participant's count and also adds the current user's pending messages. For example,
 * counts of 3 and 2 plus 1 pending for me give 6. Null participants fall back to totalMessages,
 * but an empty list sums to 0.
 */
fun M2ChannelRecord.getMessagesCount(meRef: Ref<TD_MemberProfile>): Int {
    return participants?.map {
        if (it.principal.isUser(meRef.id))
            it.messageCount + (it.pendingMessageCount ?: 0) // add messages from current user even if they are not posted yet
        else it.messageCount
    }?.sum() ?: totalMessages
}

private fun defaultRangeGetter(from: CodeDiscussionAnchor, toInclusive: CodeDiscussionAnchor?): Pair<FileLineRange, LinkedHashSet<Int>>? {
    return from.line?.run {
        val lineStart = this

        val lineEnd = toInclusive?.line ?: this

        IntRange(lineStart, lineEnd).let { FileLineRange(it) to LinkedHashSet(it.toList()) }
    }
}

/**
 * Parameter order here is (project, repo, revision, filePath), but getDefaultDiscussionParams
 * takes filePath before revision; keep the swap in mind when adding calls.
 */
fun getDefaultDiscussionParamsGetter(
    project: ProjectKey,
    repo: String,
    revision: String,
    filePath: String,
    diffContext: DiffContext? = null
): (FileLineRange) -> CodeDiscussionParams {
    return { fileLineRange ->
        getDefaultDiscussionParams(project, repo, filePath, revision, fileLineRange.range, diffContext)
    }
}

fun getDefaultDiscussionParamsGetter(
    path: FileRevisionContentPath,
    diffContext: DiffContext? = null
): (FileLineRange) -> CodeDiscussionParams {
    return getDefaultDiscussionParamsGetter(path.projectKey, path.repository, path.revision, path.filePath, diffContext)
}

/**
 * Anchors sit on range.first and range.last, so 4..4 gives equal start and end anchors; file paths
 * are normalized inside anchor.
 */
fun getDefaultDiscussionParams(
    project: ProjectKey,
    repo: String,
    filePath: String,
    revision: String,
    range: IntRange,
    diffContext: DiffContext?
): CodeDiscussionParams {
    val anchorStart = anchor(project, repo, revision, filePath, range.first)
    val anchorEnd = anchor(project, repo, revision, filePath, range.last)

    return CodeDiscussionParams(
        anchorStart = anchorStart,
        anchorEndInclusive = anchorEnd,
        diffContext = diffContext
    )
}

private fun anchor(project: ProjectKey, repo: String, revision: String, filePath: String, lineNumber: Int): CodeDiscussionAnchor {
    return CodeDiscussionAnchor(project, repo, revision, normalizeFilePath(filePath), lineNumber, null, null)
}

/**
 * Callers that pass persistence must make createSelection return FileDiscussionDraftVM instances,
 * since restored ranges are cast to that type.
 */
suspend fun <TRange : LineRangeBase<TLine>, TLine> VMCtx.createFileDiscussionsVM(
    client: KCircletClient,
    channels: ChannelsVm,
    meRef: Ref<TD_MemberProfile>,
    persistence: DiscussionDraftPersistence<TRange, TLine>?,
    filePath: FileContentPath,
    alternativeFilePath: FileContentPath? = null,
    isDiscussionsShown: Property<Boolean>?,
    discussionMap: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    getDiscussionParams: (TRange) -> CodeDiscussionParams,
    getRange: (CodeDiscussionAnchor, CodeDiscussionAnchor?) -> Pair<TRange, LinkedHashSet<TLine>>?,
    reviewVm: ReviewVM<*>?,
    rangeToLines: TRange.() -> LinkedHashSet<TLine>,
    linesToRange: (TLine, TLine) -> TRange,
    shareCodeSnippetParams: ShareCodeSnippetParams<TLine>?,
    suggestion: CodeSuggestionVMParams<TLine>?,
    context: CodeReviewEvents.ShareLinkActionContext,
    additionalSelections: Set<FileSelectionVM<TRange, TLine>> = emptySet()
): FileSelectionsVM<TRange, TLine> {
    // Existing discussions are resolved from discussionMap into ranges with getRange before any
    // selection is created.
    val discussions = createLinesDiscussions(
        client, meRef, channels, filePath, alternativeFilePath, discussionMap,
        reviewVm, isDiscussionsShown, getRange)

    val result: FileSelectionsVM<TRange, TLine> = FileSelectionsVMImpl(
        this, client, meRef, channels, discussions, rangeToLines = rangeToLines, linesToRange = linesToRange,
        shareCodeSnippetParams = shareCodeSnippetParams, getDiscussionParams = getDiscussionParams,
        reviewVm = reviewVm, suggestionParams = suggestion, context = context, additionalSelections = additionalSelections)

    with(result) {
        // Without persistence the view model is returned as built, with no restore and no dump.
        persistence ?: return result
        // restore the persisted drafts as selections
        persistence.load()?.forEach { (range, text) ->
            (createSelection(range) as FileDiscussionDraftVM<TRange, TLine>).text.value = text
        }
        // The mapping is created after the restore, so its first value already holds the restored
        // drafts. Blank texts are left out, so clearing a draft drops it from storage, and if two
        // drafts share a range, the later one wins in associate.
        this@createFileDiscussionsVM.map(selections) {
                it.filterIsInstance<FileDiscussionDraftVM<TRange, TLine>>()
                    .filter { it.text.value.isNotBlank() }
                    .associate { selection ->
                        (selection as FileDiscussionDraftVM<TRange, TLine>).range to selection.text.value
                    }
            }
            .let { persistence.dump(it) }
        return result
    }
}

/**
 * Toggling on creates the suggestion only once: a second enable keeps the existing one, and
 * disabling clears it. The suggestion is loaded within the given lifetime over this draft's
 * lineNumbers.
 */
internal fun <TLine, TRange : LineRangeBase<TLine>> FileDiscussionDraftVM<TRange, TLine>.doToggleSuggestion(
    lifetime: Lifetime,
    suggestionParams: CodeSuggestionVMParams<TLine>?,
    suggestion: MutableProperty<LoadingProperty<CodeSuggestionVM>?>,
    enabled: Boolean
) {
    // Without suggestion parameters the toggle does nothing, whatever enabled says.
    suggestionParams ?: return
    if (enabled && suggestion.value == null) {
        suggestion.value = lifetime.load {
            CodeSuggestionVMImpl.create(it.lifetime, suggestionParams, lineNumbers)
        }
    } else if (!enabled) {
        suggestion.value = null
    }
}

package circlet.code

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.discussions.FileLineDiscussionVM
import circlet.code.review.discussions.FileLinesDiscussions
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import circlet.common.permissions.CreateIssues
import circlet.m2.ChannelsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.basics.getFileName
import runtime.code.CodeLineMarkers
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.VMCtx

/**
 * Per-file view of discussions and selections over a generic line type TLine, with ranges of type
 * TRange.
 */
interface FileSelectionsVM<TRange : LineRangeBase<TLine>, TLine> : FileLinesDiscussions<TRange, TLine> {
    val context: CodeReviewEvents.ShareLinkActionContext
    val discussions: Property<RefComparableMap<String, FileLineDiscussionVM<TRange, TLine>>?>
    val selections: Property<Set<FileSelectionVM<TRange, TLine>>>
    val discussedLines: Property<Set<TLine>>
    /**
     * When null, line sharing is turned off, as codeLineSharingEnabled shows.
     */
    val shareCodeSnippetParams: ShareCodeSnippetParams<TLine>?
    val codeLineSharingEnabled: Boolean get() = shareCodeSnippetParams != null

    fun createSelection(range: TRange, showSelectionOnly: Boolean = false): TemporaryFileSelectionVM<TRange, TLine>
    fun removeSelection(selection: TemporaryFileSelectionVM<TRange, TLine>)

    fun <TLineRender> openContextMenu(codeView: CodeView, lineNumber: TLine, lineText: String, lineMarkers: CodeLineMarkers, lineLocator: LineLocator<TLine>, actions: List<CodeLineContextMenuAction>)
    fun closeContextMenu()

    companion object {
        // Builds the plain-file variant with Int lines and FileLineRange. Review-only inputs are
        // passed as null and the discussion map starts empty.
        suspend fun    create(
            ctx: VMCtx,
            client: KCircletClient,
            channels: ChannelsVm,
            permissions: PermissionsVm,
            meRef: Ref<TD_MemberProfile>,
            projectComplete: PR_ProjectComplete,
            fileRevisionPath: FileRevisionContentPath,
            fileContributors: Lazy<LoadingProperty<List<Ref<TD_MemberProfile>>>>,
            getRange: (CodeDiscussionAnchor, CodeDiscussionAnchor) -> Pair<FileLineRange?, LinkedHashSet<Int>?> = { a, b -> defaultRangeGetter(a, b) },
            lineLocator: LineLocator<Int>?
        ): FileSelectionsVM<FileLineRange, Int> {
            return createFileDiscussionsVM(
                ctx,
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
                CodeReviewEvents.ShareLinkActionContext.PlainFile,
                null
            )
        }
    }
}

/*
 * Models the context menu opened on a code line as a file selection in its own right, so the base
 * selection class drives the highlighted range, its lines and the show-selection-only flag. On
 * construction it builds a share action over the selection's line numbers, so links and snippets
 * cover the selected range. Closing goes through a callback supplied by the owner, which decides
 * how the menu is removed.
 */
package circlet.code

import circlet.client.api.TD_MemberProfile
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.LineRangeBase
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import runtime.code.CodeLineMarkers
import runtime.reactive.IVMBase
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.property

class FileLineContextMenuVM <TRange : LineRangeBase<TLine>, TLine>(
    parentVM: IVMBase,
    lifetimeSource: LifetimeSource,
    client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,

    val codeView: CodeView,
    val context: CodeReviewEvents.ShareLinkActionContext,
    selectionRange: MutableProperty<TRange>,
    rangeToLines: TRange.() -> LinkedHashSet<TLine>,
    showSelectionOnly: MutableProperty<Boolean>,
    override val isRangeEditable: Boolean,

    val line: TLine,
    val lineLocator: LineLocator<TLine>,
    val firstLineText: String,
    val firstLineMarkers: CodeLineMarkers,
    val actions: List<CodeLineContextMenuAction>,
    fileContributors: LoadingProperty<List<Ref<TD_MemberProfile>>>,

    private val close: (FileLineContextMenuVM<TRange, TLine>) -> Unit
) : FileSelectionVMImpl<TRange, TLine>(parentVM, lifetimeSource, selectionRange, rangeToLines, showSelectionOnly) {
    /**
     * The overlay type is fixed at ContextMenu and never changes, which lets renderers tell this
     * selection apart from draft selections.
     */
    override val type: Property<CodeLineOverlayType> = property<CodeLineOverlayType>(CodeLineOverlayType.ContextMenu)
    val shareCodeLineAction: ShareCodeLineActionVM<TRange, TLine>

    init {
        // Runs after the base class is set up, because lineNumberRange comes from it; the action
        // gets a nested context scoped to this menu and reports the gutter as its source.
        shareCodeLineAction = ShareCodeLineActionVM(
            this.nestedVmCtx(),
            client,
            meRef,
            lineNumberRange,
            lineLocator,
            fileContributors,
            CodeReviewEvents.CopyLinkToLineActionSource.Gutter,
            context
        )
    }

    /**
     * Deleting the menu only hands it back to the owner's close callback; the menu does not remove
     * itself from any collection.
     */
    override fun delete() {
        close(this)
    }
}

/*
 * A share-code-line selection overlay on a file, built on `FileSelectionVMImpl` with the same
 * range-to-lines mapping and selection-only flag. The same mutable range feeds both
 * `lineRangeLocation` and every `ShareCodeLineActionVM` this class creates. Because of that,
 * moving the selection updates the locations in the overlay and in any open action. Removal is not
 * handled here: `delete()` passes this instance to the callback supplied by the owner.
 */
package circlet.code

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.LineRangeBase
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.IVMBase
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.derived
import runtime.reactive.property

class ShareCodeLineSelectionVMImpl<TRange : LineRangeBase<TLine>, TLine>(
    parentVM: IVMBase,
    lifetimeSource: LifetimeSource,
    private val client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    lineNumberRange: MutableProperty<TRange>,
    rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    showSelectionOnly: MutableProperty<Boolean>,
    private val lineLocator: LineLocator<TLine>,
    override val projectComplete: PR_ProjectComplete,
    override val fileName: String,
    override val fileContributors: LoadingProperty<List<Ref<TD_MemberProfile>>>,
    override val context: CodeReviewEvents.ShareLinkActionContext,
    override val canCreateIssues: Boolean,
    private val delete: (ShareCodeLineSelectionVMImpl<TRange, TLine>) -> Unit,
) : FileSelectionVMImpl<TRange, TLine>(parentVM, lifetimeSource, lineNumberRange, rangeToLines, showSelectionOnly), ShareCodeLineSelectionVM<TRange, TLine> {

    /**
     * The overlay type is fixed at construction to the share-code-line kind.
     */
    override val type = property<CodeLineOverlayType>(CodeLineOverlayType.ShareCodeLine)

    /**
     * Tracks `lineNumberRange.live`, so the location follows every edit to the selected range.
     */
    override val lineRangeLocation = derived {
        lineLocator.getLocation(lineNumberRange.live.start, lineNumberRange.live.endInclusive)
    }

    /**
     * Calls the constructor's `delete` callback with this instance rather than recursing into this
     * method.
     */
    override fun delete() {
        delete(this)
    }

    /**
     * Runs in a nested context of this VM and passes the same mutable range, not a copy. The
     * source is always `CreateIssuePanelButton`, and `onClose` keeps its no-op default.
     */
    override fun createShareCodeLineActionVM(): ShareCodeLineActionVM<TRange, TLine> {
        return ShareCodeLineActionVM(
            nestedVmCtx(), client, meRef, lineNumberRange, lineLocator, fileContributors,
            CodeReviewEvents.CopyLinkToLineActionSource.CreateIssuePanelButton,
            context = context,
        )
    }
}

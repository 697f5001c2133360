/*
 * Keeps a code discussion draft on a selection of lines. The selection comes from
 * FileSelectionVMImpl, while the text and the optional suggested edit live in mutable properties,
 * and the overlay type follows whether a suggestion is set. Submitting reads the current range,
 * gets anchors and the diff context from getDiscussionParams, and creates the discussion through
 * the code review service. It then passes the new ref to onNewDiscussion and ends the draft
 * through onCancel.
 */
package circlet.code

import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.impl.codeReviewService
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.CodeSuggestionVM
import circlet.code.review.discussions.CodeSuggestionVMParams
import circlet.code.review.discussions.FileDiscussionDraftVM
import circlet.code.review.discussions.LineRangeBase
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.IVMBase
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * A discussion being written on selected lines of a review's file. [submit] creates it in the review on the server and
 * hands it to [onNewDiscussion]; cancelling or submitting ends the draft through [onCancel].
 */
class FileDiscussionDraftVMImpl<TRange : LineRangeBase<TLine>, TLine>(
    parentVM: IVMBase,
    lifetime: LifetimeSource,
    private val client: KCircletClient,
    lineNumberRange: MutableProperty<TRange>,
    rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    private val getDiscussionParams: (TRange) -> CodeDiscussionParams,
    showSelectionOnly: MutableProperty<Boolean>,
    private val reviewVm: ReviewVM<*>?,
    val suggestionParams: CodeSuggestionVMParams<TLine>?,
    private val onNewDiscussion: suspend (Ref<CodeDiscussionRecord>) -> Unit,
    private val onCancel: (FileDiscussionDraftVMImpl<TRange, TLine>) -> Unit
) : FileSelectionVMImpl<TRange, TLine>(parentVM, lifetime, lineNumberRange, rangeToLines, showSelectionOnly),
    FileDiscussionDraftVM<TRange, TLine> {
    /**
     * Starts empty, and submit sends whatever it holds at that moment.
     */
    override val text: MutableProperty<String> = mutableProperty("")
    /** The suggested edit written with the draft, while the user has it on. */
    val suggestion: MutableProperty<LoadingProperty<CodeSuggestionVM>?> = mutableProperty(null)
    /**
     * Suggestion while a suggested edit is set, Default otherwise, recomputed as suggestion
     * changes.
     */
    override val type: Property<CodeLineOverlayType> =
        map(suggestion) { if (it != null) CodeLineOverlayType.Suggestion else CodeLineOverlayType.Default }

    /** Turns the suggested edit on (loading the lines it starts from) or off; a no-op where suggestions are not offered. */
    fun toggleSuggestion(enabled: Boolean) = doToggleSuggestion(lifetime, suggestionParams, suggestion, enabled)

    /**
     * The draft does not detach itself: whoever supplied onCancel does, both for cancelling and
     * after submitting.
     */
    override fun delete() {
        onCancel(this)
    }

    /** Posts the draft's text on its lines as a discussion of the review ([pending]: seen by its author only). */
    suspend fun submit(pending: Boolean = false) {
        // Throws IllegalArgumentException before anything is sent when the draft has no review.
        val review = requireNotNull(reviewVm) { "Code discussions are created in a review" }
        // The range is read at submit time, so a selection moved after typing is the one anchored.
        val params = getDiscussionParams(lineNumberRange.value)
        val discussion = client.api.codeReviewService().createDiscussion(
            anchor = params.anchorStart,
            endAnchor = params.anchorEndInclusive,
            text = text.value,
            diffContext = params.diffContext,
            pending = pending,
            reviewId = ReviewIdentifier.Id(review.reviewRef.id)
        )
        // Runs before delete, so the discussion is handed on first. If creating it or this handler
        // throws, delete never runs and the draft stays.
        onNewDiscussion(discussion)
        delete()
    }
}

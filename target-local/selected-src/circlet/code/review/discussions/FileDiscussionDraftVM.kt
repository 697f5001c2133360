package circlet.code.review.discussions

import runtime.reactive.MutableProperty

/**
 * A discussion being written on selected lines: the text typed so far over the current range.
 */
interface FileDiscussionDraftVM<TRange : LineRangeBase<TLine>, TLine> : TemporaryFileSelectionVM<TRange, TLine> {
    val text: MutableProperty<String>

    val range: TRange get() = lineNumberRange.value
}

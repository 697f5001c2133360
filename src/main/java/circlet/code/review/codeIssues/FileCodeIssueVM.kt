/*
 * Contract for a code issue that is shown as a selectable line range and can be highlighted.
 */
package circlet.code.review.codeIssues

import circlet.code.api.MergeRequestCodeIssue
import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase

interface FileCodeIssueVM<TRange : LineRangeBase<TLine>, TLine : Any> : FileSelectionVM<TRange, TLine> {

    val issue: MergeRequestCodeIssue

    fun setHighlighted(highlighted: Boolean)
}

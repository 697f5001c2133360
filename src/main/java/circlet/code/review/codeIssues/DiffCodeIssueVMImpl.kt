/*
 * Wraps one propagated code issue as a file-selection view model pinned to a single diff line.
 * Only the highlight flag can change after construction.
 */
package circlet.code.review.codeIssues

import circlet.client.api.code.DiffLineNumber
import circlet.code.api.MergeRequestCodeIssue
import circlet.code.api.PropagatedCodeIssue
import circlet.code.review.discussions.CodeLineOverlayType
import circlet.code.review.discussions.DiffLineRange
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property

class DiffCodeIssueVMImpl(
    private val propagatedIssue: PropagatedCodeIssue
) : FileCodeIssueVM<DiffLineRange, DiffLineNumber> {
    /**
     * The anchor line must be non-null or construction throws. Every line property is built from
     * this one number.
     */
    private val diffLineNumber: DiffLineNumber =
        DiffLineNumber.new(propagatedIssue.anchor.line!!)

    override val issue: MergeRequestCodeIssue = propagatedIssue.issue
    override val lineNumbers: Property<LinkedHashSet<DiffLineNumber>> = property(linkedSetOf(diffLineNumber))
    /**
     * Start and end are the same line, so the range covers exactly the anchor line.
     */
    override val lineNumberRange: MutableProperty<DiffLineRange> = mutableProperty(DiffLineRange(diffLineNumber, diffLineNumber))
    override val showSelectionOnly: Property<Boolean> = property(false)
    override val type: Property<CodeLineOverlayType> = property(CodeLineOverlayType.Default)
    override val isHighlighted: MutableProperty<Boolean> = mutableProperty(false)

    override fun setHighlighted(highlighted: Boolean) {
        isHighlighted.value = highlighted
    }

}

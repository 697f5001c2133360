package circlet.code.review.discussions

import java.util.LinkedHashSet
import runtime.reactive.Property

/**
 * Lines of a file marked on screen (a discussion, a draft, a shared snippet, a code issue ...): the range and its
 * lines, how it is drawn, and whether only the selected lines are shown.
 */
interface FileSelectionVM<TRange : LineRangeBase<TLine>, TLine> {
    val lineNumberRange: Property<TRange>
    val lineNumbers: Property<LinkedHashSet<TLine>>
    val isHighlighted: Property<Boolean>
    val type: Property<CodeLineOverlayType>
    val showSelectionOnly: Property<Boolean>
}

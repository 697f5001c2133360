package circlet.code.review.discussions

import java.util.LinkedHashSet
import runtime.reactive.Property

/**
 * A highlighted range of a file line: from a discussion (its id) or from a selection, drawn as [type].
 */
data class DiscussionLineRange<TRange : LineRangeBase<TLine>, TLine>(
    val range: TRange,
    val lines: LinkedHashSet<TLine>,
    val selection: FileSelectionVM<TRange, TLine>?,
    val discussionId: String?,
    val isHighlighted: Property<Boolean>,
    val type: Property<CodeLineOverlayType>
)

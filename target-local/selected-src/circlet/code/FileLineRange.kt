package circlet.code

import circlet.code.review.discussions.LineRangeBase

/** A range of lines of a plain file. */
data class FileLineRange(val range: IntRange) : LineRangeBase<Int> {
    override val start: Int get() = range.first
    override val endInclusive: Int get() = range.last
}

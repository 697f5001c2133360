package circlet.code.review.discussions

/** A range of lines of a file or a diff, from [start] to [endInclusive]. */
interface LineRangeBase<TLine> {
    val start: TLine
    val endInclusive: TLine
}

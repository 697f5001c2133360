/*
 * Each line gets a model rather than null, since the return type is not nullable.
 */
package circlet.code.review.discussions

/**
 * The discussions of a shown file, line by line.
 */
interface FileLinesDiscussions<TRange : LineRangeBase<TLine>, TLine> {
    fun getDiscussionsForLine(lineNumber: TLine): FileLineDiscussionsVM<TRange, TLine>
}

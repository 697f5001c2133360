/*
 * A suspending source of line text, generic over the line number type.
 */
package circlet.code.review.discussions

/** Where a suggested edit's lines are read: the text of the file's lines [TLine]. */
interface CodeSuggestionVMParams<TLine> {
    suspend fun linesText(lines: Collection<TLine>): List<String>
}

/*
 * Reads a suggestion's text from file content that is fetched lazily, indexed by diff line
 * numbers.
 */
package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber
import circlet.code.api.DiffContext
import kotlinx.coroutines.Deferred

/**
 * The lines of a diff's new side at [path] (its content loaded once, on first use); a suggestion replaces new lines
 * only, so old lines give no text.
 */
class CodeSuggestionVMParamsImpl(
    private val content: Lazy<Deferred<List<String>>>,
    val path: String,
    val diffContext: DiffContext
) : CodeSuggestionVMParams<DiffLineNumber> {
    override suspend fun linesText(lines: Collection<DiffLineNumber>): List<String> {
        // The first access of the Lazy creates the Deferred; every later call awaits that same
        // Deferred.
        val text = content.value.await()
        // Line numbers are used directly as list indices, and getOrNull drops any out of range, so
        // the result can be shorter than the input.
        return lines.filter { it.type == DiffLineNumber.Side.NEW }.mapNotNull { text.getOrNull(it.number) }
    }
}

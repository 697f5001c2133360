/*
 * The factory reads the lines' text once through the params and builds the suggestion from that
 * text.
 */
package circlet.code.review.discussions

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/** A suggested edit that starts as the lines it replaces. */
class CodeSuggestionVMImpl(override val originalLines: List<String>) : CodeSuggestionVM {
    /**
     * The lines are joined with newlines, so the lines "a" and "b" start the text as a followed by
     * a newline and b.
     */
    override val suggestedText: MutableProperty<String> = mutableProperty(originalLines.joinToString("\n"))

    /**
     * lineNumbers is read once through value, so later changes to the selection leave the
     * suggestion unchanged.
     */
    companion object {
        /** A suggestion for the draft's current lines, read through [params]. */
        suspend fun <TLine> create(
            @Suppress("UNUSED_PARAMETER") lifetime: Lifetime,
            params: CodeSuggestionVMParams<TLine>,
            lineNumbers: Property<LinkedHashSet<TLine>>
        ): CodeSuggestionVM = CodeSuggestionVMImpl(params.linesText(lineNumbers.value))
    }
}

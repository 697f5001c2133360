/*
 * originalLines is fixed while suggestedText is mutable, so only the proposal changes during
 * editing.
 */
package circlet.code.review.discussions

import runtime.reactive.MutableProperty

/** A suggested edit of a draft's lines: the lines as they stand, and the text proposed instead. */
interface CodeSuggestionVM {
    val originalLines: List<String>
    val suggestedText: MutableProperty<String>
}

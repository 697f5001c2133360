package runtime.code

import runtime.text.TextRange

/** A markup over a range of text that can be moved to another range. */
interface SyntaxMarkupBase<T : SyntaxMarkupBase<T>> {
    val range: TextRange
    fun withRange(range: TextRange): T
}

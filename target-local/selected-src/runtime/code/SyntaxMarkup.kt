package runtime.code

import runtime.text.TextRange

/**
 * The type is mutable and nullable, so it can be cleared or changed after creation.
 */
data class SyntaxMarkup(
        var type: SyntaxMarkupType?,
        override val range: TextRange
) : SyntaxMarkupBase<SyntaxMarkup> {
    /**
     * Copies keep the same type and change only the range.
     */
    override fun withRange(range: TextRange) =
            SyntaxMarkup(type, range)
}

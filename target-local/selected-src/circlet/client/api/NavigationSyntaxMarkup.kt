package circlet.client.api

import runtime.code.SymbolDefinitionLocation
import runtime.code.SyntaxMarkupBase
import runtime.text.TextRange

data class NavigationSyntaxMarkup(
        override val range: TextRange,
        val location: SymbolDefinitionLocation) : SyntaxMarkupBase<NavigationSyntaxMarkup> {
    /**
     * Keeps the location and replaces only the range.
     */
    override fun withRange(range: TextRange) = copy(range = range)
}

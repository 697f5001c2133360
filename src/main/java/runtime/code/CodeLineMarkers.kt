package runtime.code

/**
 * The syntax markup of one shown code line, as the line menu gets it with the line's text.
 */
data class CodeLineMarkers(val markup: List<SyntaxMarkup>)

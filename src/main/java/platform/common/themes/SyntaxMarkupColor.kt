package platform.common.themes

/** Colours of syntax markup: [light] on light themes, [dark] on dark ones. */
enum class SyntaxMarkupColor(val light: String, val dark: String) {
    CURRENT("#ffd42a", "#806a15"),
    CURRENT_TEXT("#000000", "#ffffff"),
    HIGHLIGHT("#fff3b0", "#4d4518"),
    HIGHLIGHT_TEXT("#000000", "#ffffff"),
    NUM_LITERAL("#1750eb", "#2aacb8"),
    STRING_LITERAL("#067d17", "#6aab73"),
    KEYWORD("#0033b3", "#cf8e6d"),
    DECLARATION("#00627a", "#56a8f5"),
    PARAMETER_ASSIGNMENT("#4a86e8", "#56c1d6"),
    IDENTIFIER("#871094", "#c77dbb"),
    IDENTIFIER_TYPE("#000000", "#bcbec4"),
    IDENTIFIER_DECLARATION("#00627a", "#56a8f5"),
    KEY("#871094", "#c77dbb"),
    TAG("#0033b3", "#d5b778"),
    ANNOTATION("#9e880d", "#b3ae60"),
    PREPROCESSOR_ANNOTATION("#9e880d", "#b3ae60"),
    PREPROCESSOR_MESSAGE("#8c8c8c", "#7a7e85"),
    INVOCATION("#00627a", "#57aaf7"),
}

/** The colour of [color] on a light theme when [isLightTheme], else on a dark one (as marker styles take it). */
fun getColor(color: SyntaxMarkupColor, isLightTheme: Boolean): String =
    if (isLightTheme) color.light else color.dark

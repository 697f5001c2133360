package runtime.code

import kotlinx.css.Color
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Picks the identifier-type color for the given theme, with no weight override, so weight is
 * inherited.
 */
object IdentifierTypeMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) = MarkerStyle(
            color = Color(getColor(SyntaxMarkupColor.IDENTIFIER_TYPE, isLightTheme))
    )
}

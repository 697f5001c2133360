package runtime.code

import kotlinx.css.Color
import kotlinx.css.FontWeight
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * String literals use the theme's string color in bold; the flag picks the light or dark palette.
 */
object StringLiteralMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(
                    color = Color(getColor(SyntaxMarkupColor.STRING_LITERAL, isLightTheme)),
                    fontWeight = FontWeight.bold)
}

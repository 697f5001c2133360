package runtime.code

import kotlinx.css.Color
import kotlinx.css.FontWeight
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Number literals use the theme's numeric-literal color in bold, whichever theme is chosen.
 */
object NumLiteralMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(
                    color = Color(getColor(SyntaxMarkupColor.NUM_LITERAL, isLightTheme)),
                    fontWeight = FontWeight.bold)
}

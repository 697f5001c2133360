package runtime.code

import kotlinx.css.Color
import kotlinx.css.FontWeight
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Keywords take the theme's keyword color in bold; the theme flag selects light or dark.
 */
object KeywordMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(
                    color = Color(getColor(SyntaxMarkupColor.KEYWORD, isLightTheme)),
                    fontWeight = FontWeight.bold
            )
}

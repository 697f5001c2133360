package runtime.code

import kotlinx.css.Color
import kotlinx.css.FontWeight
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Keys use bolder, not bold, so they stand out relative to the parent weight.
 */
object KeyMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(
                    color = Color(getColor(SyntaxMarkupColor.KEY, isLightTheme)),
                    fontWeight = FontWeight.bolder
            )
}

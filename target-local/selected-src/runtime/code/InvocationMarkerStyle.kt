package runtime.code

import kotlinx.css.Color
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Invocations get the theme's invocation color only; font weight is left to the surrounding text.
 */
object InvocationMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(
                    color = Color(getColor(SyntaxMarkupColor.INVOCATION, isLightTheme)))
}

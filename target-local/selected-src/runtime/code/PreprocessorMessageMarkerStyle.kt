package runtime.code

import kotlinx.css.Color
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Preprocessor messages get only the theme color, unlike annotations, which are also bold.
 */
object PreprocessorMessageMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(color = Color(getColor(SyntaxMarkupColor.PREPROCESSOR_MESSAGE, isLightTheme)))
}

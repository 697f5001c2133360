package runtime.code

import kotlinx.css.Color
import kotlinx.css.FontWeight
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Preprocessor annotations share bold weight with keywords but use their own theme color key.
 */
object PreprocessorAnnotationMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(
                    color = Color(getColor(SyntaxMarkupColor.PREPROCESSOR_ANNOTATION, isLightTheme)),
                    fontWeight = FontWeight.bold)
}

package runtime.code

import kotlinx.css.Color
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Parameter assignments get only a theme color; font weight is inherited from the context.
 */
object ParameterAssignmentMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(color = Color(getColor(SyntaxMarkupColor.PARAMETER_ASSIGNMENT, isLightTheme)))
}

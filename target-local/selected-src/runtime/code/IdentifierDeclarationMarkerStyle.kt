package runtime.code

import kotlinx.css.Color
import kotlinx.css.FontWeight
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor

/**
 * Maps the theme flag to the identifier-declaration color in bold; the return type allows null,
 * but this never returns it.
 */
object IdentifierDeclarationMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(
                    color = Color(getColor(SyntaxMarkupColor.IDENTIFIER_DECLARATION, isLightTheme)),
                    fontWeight = FontWeight.bold
            )
}

package runtime.code

import kotlinx.css.Color

/**
 * Ignores the theme flag: inherit keeps the surrounding text color.
 */
object NavigationSymbolMarkerStyle : (Boolean) -> MarkerStyle? {
    override operator fun invoke(isLightTheme: Boolean) =
            MarkerStyle(color = Color.inherit)
}

package platform.common.themes

import kotlinx.css.Color
import kotlinx.css.rgba

/** Base palette of the light themes. */
object CommonTheme {
    val maskColor = Color("#000000").withAlpha(0.4)
    val backgroundColor = Color("#ffffff")
    val islandBackgroundColor = Color("#f7f8fa")
    val contentBackgroundColor = Color("#ffffff")
    val contentGrayBackgroundColor = Color("#f4f5f7")
    val contentDarkGrayBackgroundColor = Color("#ebecf0")

    val textColor = Color("#19191c")
    val articleTextColor = Color("#27282c")
    val secondaryTextColor = Color("#6d6e73")
    val highlightedTextColor = Color("#000000")

    val mainColor = Color("#167dff")
    val linkColor = Color("#0a67e0")
    val accentColor = Color("#ff008c")
    val blueHighlightColor = Color("#dcebff")

    val errorColor = Color("#f45c4a")
    val errorAccentColor = Color("#d93b29")
    val errorBackgroundColor = Color("#fde8e6")
    val successColor = Color("#4dbb5f")
    val successAccentColor = Color("#2c9c3e")
    val successBackgroundColor = Color("#e4f5e7")
    val warningColor = Color("#f4af3d")
    val warningAccentColor = Color("#d68c14")
    val warningBackgroundColor = Color("#fdf3e2")

    val starredColor = Color("#ffc700")
    val starredTextColor = Color("#8a6d00")
    val starredBackgroundColor = Color("#fff8dc")
    val lockedColor = Color("#8f9299")
    val bluishBackgroundColor = Color("#f2f7ff")

    val fineShadowColor = rgba(0, 0, 0, 0.1)
    val boldShadowColor = rgba(0, 0, 0, 0.25)
}

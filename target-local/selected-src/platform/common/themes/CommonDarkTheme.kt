package platform.common.themes

import kotlinx.css.Color
import kotlinx.css.rgba

/** Base palette of the dark themes. */
object CommonDarkTheme {
    val maskColor = Color("#000000").withAlpha(0.6)
    val backgroundColor = Color("#19191c")
    val islandBackgroundColor = Color("#232326")
    val contentBackgroundColor = Color("#1e1f22")
    val contentGrayBackgroundColor = Color("#27282c")
    val contentDarkGrayBackgroundColor = Color("#303136")

    val textColor = Color("#dfe1e5")
    val articleTextColor = Color("#cfd1d6")
    val secondaryTextColor = Color("#8c8e94")
    val highlightedTextColor = Color("#ffffff")

    val mainColor = Color("#3d8bff")
    val linkColor = Color("#589df6")
    val accentColor = Color("#ff3ea5")

    val errorColor = Color("#f26553")
    val errorAccentColor = Color("#ff8373")
    val errorBackgroundColor = Color("#402624")
    val successColor = Color("#57c06a")
    val successAccentColor = Color("#74d384")
    val successBackgroundColor = Color("#233626")
    val warningColor = Color("#f2b84b")
    val warningAccentColor = Color("#ffcb69")
    val warningBackgroundColor = Color("#3d3220")

    val starredBackgroundColor = Color("#3b3420")

    val fineShadowColor = rgba(0, 0, 0, 0.3)
    val boldShadowColor = rgba(0, 0, 0, 0.5)
}

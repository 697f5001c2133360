package platform.common.themes

import kotlinx.css.Color

/** The colours in which the full dark themes differ from [CommonDarkTheme]. */
object CommonFullDarkTheme {
    val textColor = Color("#c9cbd0")
    val secondaryTextColor = Color("#7a7c82")
    val linkColor = Color("#4f8fe6")
    val accentColor = Color("#e6379a")
}

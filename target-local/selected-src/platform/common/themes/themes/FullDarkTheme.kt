package platform.common.themes.themes

import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonFullDarkTheme
import platform.common.themes.ThemeProperty

/**
 * Overrides the DarkTheme properties with names carrying "-full-dark", so each entry stays
 * distinct from the DarkTheme one it replaces while falling back to DarkTheme for anything not
 * overridden here.
 */
object FullDarkTheme : DarkTheme() {
    private const val suffix = "-full-dark"

    override val name: String = "Full Dark"

    /**
     * The own suffix comes first, ahead of the inherited ones, so the most specific suffix leads
     * the list. super.suffixes is read while this object initialises, so it depends on DarkTheme
     * having set its suffixes before this line runs.
     */
    override val suffixes: List<String> = listOf(suffix) + super.suffixes

    /**
     * The three content background colors take their values from CommonDarkTheme, not
     * CommonFullDarkTheme, so backgrounds match the plain dark theme and only the names gain the
     * suffix.
     */
    override val contentBackgroundColor = ThemeProperty.Color(
        name = "content-background-color$suffix",
        defaultValue = CommonDarkTheme.contentBackgroundColor
    )

    override val contentGrayBackgroundColor = ThemeProperty.Color(
        name = "content-gray-background-color$suffix",
        defaultValue = CommonDarkTheme.contentGrayBackgroundColor
    )

    override val contentDarkGrayBackgroundColor = ThemeProperty.Color(

        name = "content-dark-gray-background-color$suffix",
        defaultValue = CommonDarkTheme.contentDarkGrayBackgroundColor
    )

    override val textColor = ThemeProperty.Color(
        name = "text-color$suffix",
        defaultValue = CommonFullDarkTheme.textColor
    )

    /**
     * The number in each name is the alpha in percent: text-color-5 is textColor at alpha 0.05,
     * text-color-85 at 0.85. Keep the name and the withAlpha argument in step when adding or
     * changing a step.
     */
    override val textColor5 = ThemeProperty.Color(
        name = "text-color-5$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.05)
    )

    override val textColor7 = ThemeProperty.Color(
        name = "text-color-7$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.07)
    )

    override val textColor10 = ThemeProperty.Color(
        name = "text-color-10$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.1)
    )

    override val textColor15 = ThemeProperty.Color(
        name = "text-color-15$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.15)
    )

    override val textColor20 = ThemeProperty.Color(
        name = "text-color-20$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.2)
    )

    override val textColor25 = ThemeProperty.Color(
        name = "text-color-25$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.25)
    )

    override val textColor30 = ThemeProperty.Color(
        name = "text-color-30$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.3)
    )

    override val textColor40 = ThemeProperty.Color(
        name = "text-color-40$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.4)
    )

    override val textColor50 = ThemeProperty.Color(
        name = "text-color-50$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.5)
    )

    override val textColor55 = ThemeProperty.Color(
        name = "text-color-55$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.55)
    )

    override val textColor60 = ThemeProperty.Color(
        name = "text-color-60$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.6)
    )

    override val textColor70 = ThemeProperty.Color(
        name = "text-color-70$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.7)
    )

    override val textColor75 = ThemeProperty.Color(
        name = "text-color-75$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.75)
    )

    override val textColor80 = ThemeProperty.Color(
        name = "text-color-80$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.8)
    )

    override val textColor85 = ThemeProperty.Color(
        name = "text-color-85$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.85)
    )

    override val textColor90 = ThemeProperty.Color(
        name = "text-color-90$suffix",
        defaultValue = CommonFullDarkTheme.textColor.withAlpha(0.9)
    )

    /**
     * The secondary, link and accent variants follow the same rule, each built from its
     * CommonFullDarkTheme base color, so changing a base color moves every variant derived from
     * it.
     */
    override val secondaryTextColor = ThemeProperty.Color(
        name = "secondary-text-color$suffix",
        defaultValue = CommonFullDarkTheme.secondaryTextColor
    )

    override val secondaryTextColor10 = ThemeProperty.Color(
        name = "secondary-text-color-10$suffix",
        defaultValue = CommonFullDarkTheme.secondaryTextColor.withAlpha(0.1)
    )

    override val secondaryTextColor20 = ThemeProperty.Color(
        name = "secondary-text-color-20$suffix",
        defaultValue = CommonFullDarkTheme.secondaryTextColor.withAlpha(0.2)
    )

    override val secondaryTextColor40 = ThemeProperty.Color(
        name = "secondary-text-color-40$suffix",
        defaultValue = CommonFullDarkTheme.secondaryTextColor.withAlpha(0.4)
    )

    override val secondaryTextColor50 = ThemeProperty.Color(
        name = "secondary-text-color-50$suffix",
        defaultValue = CommonFullDarkTheme.secondaryTextColor.withAlpha(0.5)
    )

    override val secondaryTextColor60 = ThemeProperty.Color(
        name = "secondary-text-color-60$suffix",
        defaultValue = CommonFullDarkTheme.secondaryTextColor.withAlpha(0.6)
    )

    override val linkColor = ThemeProperty.Color(
        name = "link-color$suffix",
        defaultValue = CommonFullDarkTheme.linkColor
    )

    /**
     * These link entries end in a trailing comma unlike the others; Kotlin accepts both, so this
     * has no effect.
     */
    override val linkColor20 = ThemeProperty.Color(
        name = "link-color-20$suffix",
        defaultValue = CommonFullDarkTheme.linkColor.withAlpha(0.2),
    )

    override val linkColor30 = ThemeProperty.Color(
        name = "link-color-30$suffix",
        defaultValue = CommonFullDarkTheme.linkColor.withAlpha(0.3),
    )

    override val linkColor35 = ThemeProperty.Color(
        name = "link-color-35$suffix",
        defaultValue = CommonFullDarkTheme.linkColor.withAlpha(0.35),
    )

    override val linkColor40 = ThemeProperty.Color(
        name = "link-color-40$suffix",
        defaultValue = CommonFullDarkTheme.linkColor.withAlpha(0.4),
    )

    override val accentColor = ThemeProperty.Color(
        name = "accent-color$suffix",
        defaultValue = CommonFullDarkTheme.accentColor
    )

    override val accentColor40 = ThemeProperty.Color(
        name = "accent-color-40$suffix",
        defaultValue = CommonFullDarkTheme.accentColor.withAlpha(0.4)
    )

    override val accentColor60 = ThemeProperty.Color(
        name = "accent-color-60$suffix",
        defaultValue = CommonFullDarkTheme.accentColor.withAlpha(0.6)
    )

    /**
     * This is a fixed white at alpha 0.1, not derived from any CommonFullDarkTheme color, so it
     * does not follow changes to the text or accent colors.
     */
    override val popupBorderColor = ThemeProperty.Color(
        name = "popup-border-color$suffix",
        defaultValue = whiteAlpha(0.1)
    )
}

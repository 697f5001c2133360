package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

/**
 * Light-based theme; any property not overridden here keeps the LightTheme value, and every
 * overridden name ends in "-unicorn" so it does not collide with the parent's entries.
 */
object UnicornTheme : LightTheme() {
    private const val suffix = "-unicorn"

    override val name: String = "Unicorn"
    /**
     * The own suffix comes first, ahead of the inherited ones, so "-unicorn" is listed before
     * LightTheme's suffixes.
     */
    override val suffixes: List<String> = listOf(suffix) + super.suffixes

    override val sidebarSeparatorColor = ThemeProperty.Color("sidebar-separator-color$suffix", Color("#3C589E").withAlpha(0.15))
    override val sidebarShadowColor = ThemeProperty.Color("sidebar-shadow-color$suffix", CommonTheme.boldShadowColor)

    override val sidebarBackgroundColor = ThemeProperty.Color("sidebar-background-color$suffix", Color("#ECF4FF"))
    /**
     * The gradient ends in two stops at 100%, so only the last color shows at the very bottom; its
     * size is at least the viewport height (100vh), so it covers a sidebar shorter than the
     * screen.
     */
    override val sidebarBackground = ThemeProperty.SimpleString(
        "sidebar-background$suffix",
        SimpleString("linear-gradient(176.15deg, #D3E7FF 0%, #FFDEFE 79.83%, #FFF3DD 93.44%, #FDFBC8 100%, #FFFEEE 100%) left top / 100% max(100%, 100vh)")
    )

    override val sidebarHoverBackgroundColor = ThemeProperty.Color("sidebar-hover-background-color$suffix", Color("#3C589E").withAlpha(0.1))
    override val sidebarActiveBackgroundColor = ThemeProperty.Color("sidebar-active-background-color$suffix", Color("#3C589E").withAlpha(0.1))

    override val sidebarCardBackgroundColor = ThemeProperty.Color("sidebar-card-background-color$suffix", whiteAlpha(0.8))
    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color("sidebar-card-hover-background-color$suffix", Color("#F2F4F6").withAlpha(0.7))
    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color("sidebar-card-active-background-color$suffix", Color("#EDF0F3"))
    override val sidebarCardActiveBorderColor = ThemeProperty.Color("sidebar-card-active-border-color$suffix", Color("#3C589E").withAlpha(0.15))
    override val sidebarCardZeroStateTextColor = ThemeProperty.Color("sidebar-card-zero-state-text-color$suffix", Color.white)

    override val navigationBarBackgroundColor = ThemeProperty.Color("navigation-bar-background-color$suffix", Color("#ECF4FF"))
    override val navigationBarItemColor = ThemeProperty.Color("navigation-bar-item-color$suffix", CommonTheme.secondaryTextColor)
    override val navigationBarItemHoverColor = ThemeProperty.Color("navigation-bar-item-hover-color$suffix", CommonTheme.mainColor)
    override val navigationBarItemHighlightColor = ThemeProperty.Color("navigation-bar-item-highlight-color$suffix", CommonTheme.mainColor)

    /**
     * Both gradient stops hold the same color, so the result is a flat fill; writing it as a
     * gradient keeps the value usable where an image is expected.
     */
    override val toolbarIconBackground = Color("#827267").withAlpha(0.5).value.let {
        ThemeProperty.SimpleString(
            "toolbar-icon-background$suffix",
            SimpleString("linear-gradient(180deg, $it 0%, $it 100%)")
        )
    }
    /**
     * Same flat gradient as the resting state, only more opaque (0.7 against 0.5) for hover.
     */
    override val toolbarIconHoverBackground = Color("#827267").withAlpha(0.7).value.let {
        ThemeProperty.SimpleString(
            "toolbar-icon-hover-background$suffix",
            SimpleString("linear-gradient(180deg, $it 0%, $it 100%)")
        )
    }
}

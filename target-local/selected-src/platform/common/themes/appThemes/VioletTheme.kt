package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.blackAlpha
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

/**
 * Dark-based theme; every overridden name ends in "-violet", and anything not overridden keeps the
 * DarkTheme value.
 */
object VioletTheme : DarkTheme() {
    private const val suffix = "-violet"

    override val name: String = "Violet"
    /**
     * "-violet" is placed ahead of DarkTheme's suffixes in this list.
     */
    override val suffixes: List<String> = listOf(suffix) + super.suffixes

    override val sidebarSeparatorColor = ThemeProperty.Color("sidebar-separator-color$suffix", whiteAlpha(0.15))
    override val sidebarBackgroundColor = ThemeProperty.Color("sidebar-background-color$suffix", Color("#0F0631"))
    override val sidebarHoverBackgroundColor = ThemeProperty.Color("sidebar-hover-background-color$suffix", Color("#8A8FFF").withAlpha(0.1))
    /**
     * The active sidebar item and the active card share this color, so both selections look alike.
     */
    override val sidebarActiveBackgroundColor = ThemeProperty.Color("sidebar-active-background-color$suffix", Color("#161246"))

    override val sidebarCardBackgroundColor = ThemeProperty.Color("sidebar-card-background-color$suffix", Color("#322870"))
    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color("sidebar-card-hover-background-color$suffix", Color("#403489"))

    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color("sidebar-card-active-background-color$suffix", Color("#161246"))
    override val sidebarCardActiveBorderColor = ThemeProperty.Color("sidebar-card-active-border-color$suffix", Color("#8A8FFF"))
    override val sidebarCardShadowColor = ThemeProperty.Color("sidebar-card-shadow-color$suffix", Color("#0A0618"))

    /**
     * Semi-transparent black laid over the sidebar; 0.3 darkens without hiding what is under it.
     */
    override val sidebarVeilColor = ThemeProperty.Color("sidebar-veil-color$suffix", blackAlpha(0.3))

    override val navigationBarBackgroundColor = ThemeProperty.Color("navigation-bar-background-color$suffix", Color("#1E1953"))
    override val navigationBarItemColor = ThemeProperty.Color("navigation-bar-item-color$suffix", whiteAlpha(0.6))
    override val navigationBarItemHoverColor = ThemeProperty.Color("navigation-bar-item-hover-color$suffix", whiteAlpha(0.8))
    override val navigationBarItemHighlightColor = ThemeProperty.Color("navigation-bar-item-highlight-color$suffix", Color.white)

    override val popupBackgroundColor = ThemeProperty.Color("popup-background-color$suffix", Color("#121A44"))

    /**
     * A single white color at both stops gives a flat translucent fill in gradient form; hover
     * below raises the alpha from 0.4 to 0.6.
     */
    override val toolbarIconBackground = whiteAlpha(0.4).value.let {
        ThemeProperty.SimpleString(
            "toolbar-icon-background$suffix",
            SimpleString("linear-gradient(180deg, $it 0%, $it 100%)")
        )
    }
    override val toolbarIconHoverBackground = whiteAlpha(0.6).value.let {
        ThemeProperty.SimpleString(
            "toolbar-icon-hover-background$suffix",
            SimpleString("linear-gradient(180deg, $it 0%, $it 100%)")
        )
    }
    override val toolbarIconSelectedColor = ThemeProperty.Color("toolbar-icon-selected-color$suffix", CommonTheme.mainColor)
}

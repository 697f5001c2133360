package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty

/** Application-specific dark theme variables. */
open class DarkTheme : DefaultTheme() {
	override val name = "Dark"
	override val colorName = "Black"
	override val isLightTheme = false

	/**
	 * Appended to every property name below so dark values get their own names and never collide
	 * with the defaults.
	 */
	private val suffix = "-dark"
	/**
	 * Carries the same suffix as the property names, so any code matching names by suffix finds
	 * exactly this theme's overrides.
	 */
	override val suffixes: List<String> = listOf(suffix)

	override val navigationBarBackgroundColor = ThemeProperty.Color("navigation-bar-background-color$suffix", Color("#282828"))

	override val sidebarBackgroundColor = ThemeProperty.Color("sidebar-background-color$suffix", Color("#101114"))
	override val sidebarDrawerBorderColor = ThemeProperty.Color("sidebar-drawer-border-color$suffix", whiteAlpha(0.1))
	override val sidebarSeparatorColor = ThemeProperty.Color("sidebar-separator-color$suffix", whiteAlpha(0.1))

	/**
	 * Overrides not listed here are inherited unchanged from the default theme, including their
	 * unsuffixed names.
	 */
	override val toolbarIconSelectedColor = ThemeProperty.Color("toolbar-icon-selected-color$suffix", CommonDarkTheme.mainColor)

	override val popupBackgroundColor = ThemeProperty.Color("popup-background-color$suffix", Color("#202228"))

	override val videoCallTextColor = ThemeProperty.Color("video-call-text-color$suffix", Color.white)
	override val videoCallBackgroundColor = ThemeProperty.Color("video-call-background-color$suffix", Color("#282828"))
	override val videoCallSidebarBackgroundColor = ThemeProperty.Color("video-call-sidebar-background-color$suffix", Color("#18191b"))
	override val videoCallHoverColor = ThemeProperty.Color("video-call-hover-color$suffix", CommonDarkTheme.islandBackgroundColor)
}

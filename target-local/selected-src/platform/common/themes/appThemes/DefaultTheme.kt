package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.blackAlpha
import kotlinx.css.whiteAlpha
import platform.common.themes.AppTheme
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty
import platform.common.themes.themes.FullDarkTheme

/** Application-specific default theme variables. */
open class DefaultTheme : AppTheme {
	override val name = "Default"
	override val colorName = "Blue"
	override val isLightTheme = false
	override val isSelectable = true

	/**
	 * Empty because the default properties carry unsuffixed names; subclasses supply their own
	 * suffix list.
	 */
	override val suffixes: List<String> = emptyList()

	override val navigationBarBackgroundColor = ThemeProperty.Color("navigation-bar-background-color", Color("#072245"))
	override val navigationBarBackgroundHighlightColor = ThemeProperty.Color("navigation-bar-background-highlight-color", whiteAlpha(0.1))
	override val navigationBarBorderColor = ThemeProperty.Color("navigation-bar-border-color", Color.transparent)
	override val navigationBarItemColor = ThemeProperty.Color("navigation-bar-item-color", whiteAlpha(0.4))
	override val navigationBarItemHoverColor = ThemeProperty.Color("navigation-bar-item-hover-color", whiteAlpha(0.6))
	override val navigationBarItemHighlightColor = ThemeProperty.Color("navigation-bar-item-highlight-color", Color.white)

	override val sidebarBackgroundColor = ThemeProperty.Color("sidebar-background-color", Color("#1a3b66"))
	override val sidebarBorderColor = ThemeProperty.Color("sidebar-border-color", Color.transparent)
	/**
	 * Transparent here, so the drawer border only shows in subclasses that override it.
	 */
	override val sidebarDrawerBorderColor: ThemeProperty.Color = ThemeProperty.Color("sidebar-drawer-border-color", Color.transparent)
	override val sidebarTextColor = ThemeProperty.Color("sidebar-text-color", whiteAlpha(0.8))
	override val sidebarSecondaryTextColor = ThemeProperty.Color("sidebar-secondary-text-color", whiteAlpha(0.4))
	/**
	 * A solid color in the default theme; the dark theme replaces it with a translucent white.
	 */
	override val sidebarSeparatorColor = ThemeProperty.Color("sidebar-separator-color", Color("#112f55"))
	override val sidebarAccentColor = ThemeProperty.Color("sidebar-accent-color", Color.white)
	override val sidebarShadowColor = ThemeProperty.Color("sidebar-shadow-color", Color.transparent)
	override val sidebarCardBackgroundColor = ThemeProperty.Color("sidebar-card-background-color", whiteAlpha(0.1))
	override val sidebarCardHoverBackgroundColor = ThemeProperty.Color("sidebar-card-hover-background-color", whiteAlpha(0.15))
	override val sidebarCardActiveBackgroundColor = ThemeProperty.Color("sidebar-card-active-background-color", whiteAlpha(0.15))
	override val sidebarCardShadowColor = ThemeProperty.Color("sidebar-card-shadow-color", CommonTheme.fineShadowColor)
	/**
	 * Taken from the shared theme rather than set locally, so it follows the common text color.
	 */
	override val sidebarCardZeroStateTextColor = ThemeProperty.Color("sidebar-card-zero-state-text-color", CommonTheme.textColor)
	override val sidebarHoverBackgroundColor = ThemeProperty.Color("sidebar-hover-background-color", whiteAlpha(0.1))
	override val sidebarActiveBackgroundColor = ThemeProperty.Color("sidebar-active-background-color", whiteAlpha(0.15))
	override val sidebarVeilColor: ThemeProperty.Color = ThemeProperty.Color("sidebar-veil-color", blackAlpha(0.05))

	/**
	 * Builds a two-stop gradient with the same color at both ends, so it renders as a solid fill
	 * yet still fits a background property that expects an image value.
	 */
	override val toolbarIconBackground = ThemeProperty.SimpleString("toolbar-icon-background", FullDarkTheme.secondaryTextColor.rawValue.value.let { SimpleString("linear-gradient(180deg, $it 0%, $it 100%)") })
	/**
	 * A gradient rather than a plain color, so hover swaps in the same kind of value as the normal
	 * state above.
	 */
	override val toolbarIconHoverBackground = ThemeProperty.SimpleString("toolbar-icon-hover-background", SimpleString("linear-gradient(180deg, #9A9B9D 0%, #9A9B9D 100%)"))

	override val toolbarIconSelectedColor = ThemeProperty.Color("toolbar-icon-selected-color", CommonTheme.mainColor)

	override val popupBackgroundColor = ThemeProperty.Color("popup-background-color", Color("#224673"))

	override val videoCallTextColor = ThemeProperty.Color("video-call-text-color", Color.white)
	/**
	 * Same value as the navigation bar background above; change them together to keep the call
	 * view matching.
	 */
	override val videoCallBackgroundColor = ThemeProperty.Color("video-call-background-color", Color("#072245"))
	override val videoCallSidebarBackgroundColor = ThemeProperty.Color("video-call-sidebar-background-color", Color("#0c1933"))
	override val videoCallBorderColor = ThemeProperty.Color("video-call-border-color", whiteAlpha(0.1))
	/**
	 * Equal to the call background, so hovering gives no visible change in this theme.
	 */
	override val videoCallHoverColor = ThemeProperty.Color("video-call-hover-color", Color("#072245"))
}

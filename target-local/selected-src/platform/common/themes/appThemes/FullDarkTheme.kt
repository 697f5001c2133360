package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonFullDarkTheme
import platform.common.themes.ThemeProperty

/**
 * Theme variant layered on DarkTheme: only the properties overridden here differ, every other
 * property keeps the DarkTheme definition and its names. isSelectable is false, so this class sets
 * no way to choose it directly.
 */
class FullDarkTheme : DarkTheme() {
  override val name = "Full Dark"
  override val colorName = "Black"
  override val isLightTheme = false
  override val isSelectable = false
  
  /**
   * Appended to every property name below so each one is a distinct key from the same property in
   * other themes, e.g. "sidebar-border-color-full-dark".
   */
  private val suffix = "-full-dark"
  /**
   * Own suffix comes first, then the parent's, giving a most-specific-first list; with DarkTheme's
   * list this variant inherits its lookup chain rather than replacing it.
   */
  override val suffixes: List<String> = listOf(suffix) + super.suffixes
  
  /**
   * Translucent white over a dark backdrop: 0.05 alpha only lightens what lies beneath, so the
   * final shade depends on the surface behind the bar.
   */
  override val navigationBarBackgroundColor = ThemeProperty.Color(
      name = "navigation-bar-background-color${suffix}",
      defaultValue = whiteAlpha(0.05)
  )
  override val navigationBarBorderColor = ThemeProperty.Color(
      name = "navigation-bar-border-color${suffix}",
      defaultValue = whiteAlpha(0.1)
  )
  override val navigationBarItemColor = ThemeProperty.Color(
      name = "navigation-bar-item-color${suffix}",
      defaultValue = CommonFullDarkTheme.secondaryTextColor
  )
  override val navigationBarItemHighlightColor = ThemeProperty.Color(
      name = "navigation-bar-item-highlight-color${suffix}",
      defaultValue = CommonDarkTheme.mainColor
  )
  override val navigationBarItemHoverColor = ThemeProperty.Color(
      name = "navigation-bar-item-hover-color${suffix}",
      defaultValue = CommonDarkTheme.mainColor
  )
  
  override val sidebarActiveBackgroundColor = ThemeProperty.Color(
      name = "sidebar-active-background-color${suffix}",
      defaultValue = whiteAlpha(0.1)
  )
  override val sidebarBackgroundColor = ThemeProperty.Color(
      name = "sidebar-background-color${suffix}",
      defaultValue = CommonDarkTheme.backgroundColor
  )
  override val sidebarBorderColor = ThemeProperty.Color(
      name = "sidebar-border-color${suffix}",
      defaultValue = whiteAlpha(0.1)
  )
  /**
   * Transparent active card background: the active state shows only through the 0.4 white border
   * below, not a fill.
   */
  override val sidebarCardActiveBackgroundColor = ThemeProperty.Color(
      name = "sidebar-card-active-background-color${suffix}",
      defaultValue = Color.transparent
  )
  override val sidebarCardActiveBorderColor = ThemeProperty.Color(
      name = "sidebar-card-active-border-color${suffix}",
      defaultValue = whiteAlpha(0.4)
  )
  override val sidebarCardBackgroundColor = ThemeProperty.Color(
      name = "sidebar-card-background-color${suffix}",
      defaultValue = whiteAlpha(0.05)
  )
  override val sidebarCardHoverBackgroundColor = ThemeProperty.Color(
      name = "sidebar-card-hover-background-color${suffix}",
      defaultValue = whiteAlpha(0.1)
  )
  /**
   * Transparent so the drawer edge draws no line in this variant.
   */
  override val sidebarDrawerBorderColor = ThemeProperty.Color(
      name = "sidebar-drawer-border-color${suffix}",
      defaultValue = Color.transparent
  )
  override val sidebarHoverBackgroundColor = ThemeProperty.Color(
      name = "sidebar-hover-background-color${suffix}",
      defaultValue = whiteAlpha(0.05)
  )
  override val sidebarSeparatorColor = ThemeProperty.Color(
      name = "sidebar-separator-color${suffix}",
      defaultValue = whiteAlpha(0.15)
  )
  
  override val popupBackgroundColor = ThemeProperty.Color(
      name = "popup-background-color${suffix}",
      defaultValue = CommonDarkTheme.backgroundColor
  )
  
  override val videoCallTextColor = ThemeProperty.Color(
      name = "video-call-text-color${suffix}",
      defaultValue = Color.white
  )
  override val videoCallBackgroundColor = ThemeProperty.Color(
      name = "video-call-background-color${suffix}",
      defaultValue = CommonDarkTheme.islandBackgroundColor
  )
  override val videoCallSidebarBackgroundColor = ThemeProperty.Color(
      name = "video-call-sidebar-background-color${suffix}",
      defaultValue = CommonDarkTheme.islandBackgroundColor
  )
}

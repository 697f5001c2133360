package platform.common.themes.appThemes

import kotlinx.css.Color
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

/**
 * Light variant of DefaultTheme. Unlike FullDarkTheme, suffixes hold only its own suffix, so
 * nothing from the parent's list is carried into lookups.
 */
open class LightTheme : DefaultTheme() {
  override val name: String = "Light"
  override val colorName: String = "White"
  override val isLightTheme: Boolean = true
  
  /**
   * Every property name below ends in "-light", keeping keys apart from the same property in other
   * themes.
   */
  private val suffix: String = "-light"
  override val suffixes: List<String> = listOf(suffix)
  
  override val navigationBarBackgroundColor = ThemeProperty.Color(
      name = "navigation-bar-background-color${suffix}",
      defaultValue = CommonTheme.backgroundColor
  )
  override val navigationBarBackgroundHighlightColor = ThemeProperty.Color(
      name = "navigation-bar-background-highlight-color${suffix}",
      defaultValue = CommonTheme.secondaryTextColor.withAlpha(0.1)
  )
  override val navigationBarBorderColor = ThemeProperty.Color(
      name = "navigation-bar-border-color${suffix}",
      defaultValue = CommonTheme.mainColor.withAlpha(0.2).blend(CommonTheme.maskColor)
  )
  override val navigationBarItemColor = ThemeProperty.Color(
      name = "navigation-bar-item-color${suffix}",
      defaultValue = CommonTheme.secondaryTextColor
  )
  override val navigationBarItemHighlightColor = ThemeProperty.Color(
      name = "navigation-bar-item-highlight-color${suffix}",
      defaultValue = CommonTheme.mainColor
  )
  override val navigationBarItemHoverColor = ThemeProperty.Color(
      name = "navigation-bar-item-hover-color${suffix}",
      defaultValue = CommonTheme.mainColor
  )
  
  override val popupBackgroundColor = ThemeProperty.Color(
      name = "popup-background-color${suffix}",
      defaultValue = Color.white
  )
  
  /**
   * Black accent despite the light sidebar; it sits on the light backgrounds defined below.
   */
  override val sidebarAccentColor = ThemeProperty.Color(
      name = "sidebar-accent-color${suffix}",
      defaultValue = Color.black
  )
  override val sidebarActiveBackgroundColor = ThemeProperty.Color(
      name = "sidebar-active-background-color${suffix}",
      defaultValue = Color("#EDF0F3")
  )
  override val sidebarBackgroundColor = ThemeProperty.Color(
      name = "sidebar-background-color${suffix}",
      defaultValue = Color("#FAFAFA")
  )
  override val sidebarBorderColor = ThemeProperty.Color(
      name = "sidebar-border-color${suffix}",
      defaultValue = CommonTheme.mainColor.withAlpha(0.2).blend(CommonTheme.maskColor)
  )
  override val sidebarCardActiveBackgroundColor = ThemeProperty.Color(
      name = "sidebar-card-active-background-color${suffix}",
      defaultValue = Color("#EDF0F3")
  )
  override val sidebarCardActiveBorderColor = ThemeProperty.Color(
      name = "sidebar-card-active-border-color${suffix}",
      defaultValue = Color("#BEC6D1")
  )
  override val sidebarCardBackgroundColor = ThemeProperty.Color(
      name = "sidebar-card-background-color${suffix}",
      defaultValue = Color.white
  )
  override val sidebarCardHoverBackgroundColor = ThemeProperty.Color(
      name = "sidebar-card-hover-background-color${suffix}",
      defaultValue = Color("#F2F4F6")
  )
  /**
   * White zero-state text; it needs a darker surface beneath it, since the card background here is
   * also white.
   */
  override val sidebarCardZeroStateTextColor = ThemeProperty.Color(
      name = "sidebar-card-zero-state-text-color${suffix}",
      defaultValue = Color.white
  )
  override val sidebarDrawerBorderColor = ThemeProperty.Color(
      name = "sidebar-drawer-border-color${suffix}",
      defaultValue = CommonTheme.mainColor.withAlpha(0.2).blend(CommonTheme.maskColor)
  )
  override val sidebarHoverBackgroundColor = ThemeProperty.Color(
      name = "sidebar-hover-background-color${suffix}",
      defaultValue = Color("#F2F4F6")
  )
  override val sidebarSecondaryTextColor = ThemeProperty.Color(
      name = "sidebar-secondary-text-color${suffix}",
      defaultValue = CommonTheme.textColor.withAlpha(0.4)
  )
  override val sidebarSeparatorColor = ThemeProperty.Color(
      name = "sidebar-separator-color${suffix}",
      defaultValue = Color("#DDE2E8")
  )
  override val sidebarShadowColor = ThemeProperty.Color(
      name = "sidebar-shadow-color${suffix}",
      defaultValue = CommonTheme.boldShadowColor
  )
  override val sidebarTextColor = ThemeProperty.Color(
      name = "sidebar-text-color${suffix}",
      defaultValue = CommonTheme.textColor.withAlpha(0.8)
  )
  
  /**
   * A CSS gradient string, not a color, hence SimpleString rather than Color: it can only be used
   * where a CSS background value is accepted, not a plain color.
   */
  override val toolbarIconBackground = ThemeProperty.SimpleString(
      name = "toolbar-icon-background${suffix}",
      defaultValue = SimpleString("linear-gradient(180deg, #BEC6D1 0%, #AEB7C3 100%)")
  )
  override val toolbarIconHoverBackground = ThemeProperty.SimpleString(
      name = "toolbar-icon-hover-background${suffix}",
      defaultValue = SimpleString("linear-gradient(180deg, #9FB0C5 0%, #95A6BD 100%)")
  )
  
  /**
   * Video call colors stay dark even in the light theme, with white text and the dark theme's
   * island color for hover, so the call view looks the same whichever theme is active.
   */
  override val videoCallBackgroundColor = ThemeProperty.Color(
      name = "video-call-background-color${suffix}",
      defaultValue = Color("#282828")
  )
  override val videoCallHoverColor = ThemeProperty.Color(
      name = "video-call-hover-color${suffix}",
      defaultValue = CommonDarkTheme.islandBackgroundColor
  )
  override val videoCallSidebarBackgroundColor = ThemeProperty.Color(
      name = "video-call-sidebar-background-color${suffix}",
      defaultValue = Color("#18191b")
  )
  override val videoCallTextColor = ThemeProperty.Color(
      name = "video-call-text-color${suffix}",
      defaultValue = Color.white
  )
}

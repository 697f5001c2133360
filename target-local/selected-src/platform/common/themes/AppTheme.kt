package platform.common.themes

import kotlinx.css.Color

/**
 * Application-specific theme variables (navigation bar, sidebar, toolbar, popups, video calls);
 * the themes of appThemes implement it.
 */
interface AppTheme {
    val name: String
    val colorName: String
    val isLightTheme: Boolean
    val isSelectable: Boolean
    val suffixes: List<String>
    val navigationBarBackgroundColor: ThemeProperty.Color
    val navigationBarBackgroundHighlightColor: ThemeProperty.Color
    val navigationBarBorderColor: ThemeProperty.Color
    val navigationBarItemColor: ThemeProperty.Color
    val navigationBarItemHoverColor: ThemeProperty.Color
    val navigationBarItemHighlightColor: ThemeProperty.Color
    val sidebarBackgroundColor: ThemeProperty.Color
    val sidebarBorderColor: ThemeProperty.Color
    val sidebarDrawerBorderColor: ThemeProperty.Color
    val sidebarTextColor: ThemeProperty.Color
    val sidebarSecondaryTextColor: ThemeProperty.Color
    val sidebarSeparatorColor: ThemeProperty.Color
    val sidebarAccentColor: ThemeProperty.Color
    val sidebarShadowColor: ThemeProperty.Color
    val sidebarCardBackgroundColor: ThemeProperty.Color
    val sidebarCardHoverBackgroundColor: ThemeProperty.Color
    val sidebarCardActiveBackgroundColor: ThemeProperty.Color
    val sidebarCardShadowColor: ThemeProperty.Color
    val sidebarCardZeroStateTextColor: ThemeProperty.Color
    val sidebarHoverBackgroundColor: ThemeProperty.Color
    val sidebarActiveBackgroundColor: ThemeProperty.Color
    val sidebarVeilColor: ThemeProperty.Color
    val toolbarIconBackground: ThemeProperty.SimpleString
    val toolbarIconHoverBackground: ThemeProperty.SimpleString
    val toolbarIconSelectedColor: ThemeProperty.Color
    val popupBackgroundColor: ThemeProperty.Color
    val videoCallTextColor: ThemeProperty.Color
    val videoCallBackgroundColor: ThemeProperty.Color
    val videoCallSidebarBackgroundColor: ThemeProperty.Color
    val videoCallBorderColor: ThemeProperty.Color
    val videoCallHoverColor: ThemeProperty.Color

    /** The sidebar background; a plain fill of [sidebarBackgroundColor] unless a theme paints more. */
    val sidebarBackground: ThemeProperty.SimpleString
        get() = ThemeProperty.SimpleString("sidebar-background", SimpleString(sidebarBackgroundColor.rawValue.value))
    val sidebarCardActiveBorderColor: ThemeProperty.Color
        get() = ThemeProperty.Color("sidebar-card-active-border-color", Color.transparent)
}

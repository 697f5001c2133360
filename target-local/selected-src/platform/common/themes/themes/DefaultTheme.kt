package platform.common.themes.themes

/** The default (light) theme: the base theme as it stands. */
object DefaultTheme : DefaultThemeBase()

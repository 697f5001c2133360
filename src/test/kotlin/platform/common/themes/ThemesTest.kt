/*
 * Checks that cssVariables turns a theme's properties into CSS custom properties, each named from
 * the property plus the theme's suffix, and that a property used in a style prints as a var()
 * reference. It also covers the full-dark theme, which overrides dark under its own suffix, and
 * app themes that add variables of their own.
 */
package platform.common.themes

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.css.Color
import platform.common.themes.appThemes.UnicornTheme

class ThemesTest {
    @Test
    fun `a theme yields its CSS variables`() {
        val vars = cssVariables(XTheme.dark)
        assertEquals(CommonDarkTheme.textColor.value, vars["--text-color-dark"])
        // A color with alpha gets its own variable named after the alpha as a percentage, so 0.6
        // gives -60.
        assertEquals(CommonDarkTheme.maskColor.withAlpha(0.6).value, vars["--mask-color-60-dark"])
        // properties the dark theme does not override keep the default names and values
        assertEquals(CommonTheme.starredColor.value, vars["--starred-color"])
        // used in a style, a property reads its variable
        assertEquals("var(--text-color-dark)", XTheme.dark.textColor.toString())
    }

    @Test
    fun `full dark overrides the dark theme under its own suffix first`() {
        assertEquals(listOf("-full-dark", "-dark"), XTheme.fullDark.suffixes)
        val vars = cssVariables(XTheme.fullDark)
        assertEquals(CommonDarkTheme.contentBackgroundColor.value, vars["--content-background-color-full-dark"])
        // Values that full dark overrides are written only under its first suffix, so no -dark
        // name appears for them.
        assertFalse("--content-background-color-dark" in vars)
        assertEquals(listOf(XTheme.theme, XTheme.dark, XTheme.fullDark), XTheme.all)
        assertTrue(XTheme.theme.isLightTheme && !XTheme.dark.isLightTheme)
    }

    @Test
    fun `app themes add their own variables and defaults`() {
        val vars = cssVariables(UnicornTheme)
        assertEquals(listOf("-unicorn", "-light"), UnicornTheme.suffixes)
        assertTrue(vars.getValue("--sidebar-background-unicorn").startsWith("linear-gradient"))
        // A newly built DefaultTheme still defines the sidebar card border variable and sets it to
        // transparent.
        assertEquals(Color.transparent.value, cssVariables(platform.common.themes.appThemes.DefaultTheme())["--sidebar-card-active-border-color"])
    }
}

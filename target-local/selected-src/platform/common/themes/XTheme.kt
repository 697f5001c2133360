package platform.common.themes

import platform.common.themes.ThemeProperty.Color
import platform.common.themes.ThemeProperty.FontWeight
import platform.common.themes.ThemeProperty.LineHeight
import platform.common.themes.ThemeProperty.LinearDimension
import platform.common.themes.ThemeProperty.SimpleString
import platform.common.themes.themes.DarkTheme
import platform.common.themes.themes.DefaultTheme
import platform.common.themes.themes.DefaultThemeBase
import platform.common.themes.themes.FullDarkTheme

/**
 * Every member is an abstract val with no default, so each one added here must also be supplied by
 * every implementation, including all three themes in the companion. Otherwise they stop
 * compiling.
 */
interface XTheme {

    companion object {
        /**
         * These values are read when the companion is first touched, so a theme's own
         * initialisation must not read XTheme.theme, XTheme.dark, XTheme.fullDark or XTheme.all
         * back.
         */
        val theme = DefaultTheme
        /**
         * DarkTheme is built with a constructor call while DefaultTheme and FullDarkTheme are
         * referenced without one. The companion builds this instance once, on first access, and
         * every caller shares it.
         */
        val dark = DarkTheme()
        val fullDark = FullDarkTheme
        /**
         * The list is typed as DefaultThemeBase, so each entry must extend that class, not just
         * implement XTheme. Its order is theme, dark, fullDark; code that indexes into it or picks
         * the first entry depends on that order.
         */
        val all: List<DefaultThemeBase> = listOf(theme, dark, fullDark)
    }

    val name: String
    /**
     * This flag is declared separately from the colours. Nothing here ties it to the actual
     * palette, so each implementation must keep the two consistent.
     */
    val isLightTheme: Boolean
    /**
     * The list may be empty; nothing here requires any entries.
     */
    val suffixes: List<String>

    // Common
    val viewportHeight: LinearDimension
    val fontFamily: SimpleString
    val monospaceFontFamily: SimpleString
    val baseFontSize: LinearDimension
    val smallFontSize: LinearDimension
    val smallerFontSize: LinearDimension
    val smallestFontSize: LinearDimension
    val tinyFontSize: LinearDimension
    /**
     * The line heights use their own LineHeight type, not LinearDimension, so they cannot be
     * passed where a font size or radius is expected.
     */
    val baseLineHeight: LineHeight
    val smallLineHeight: LineHeight
    val smallerLineHeight: LineHeight
    val smallestLineHeight: LineHeight
    val borderRadiusSmall: LinearDimension
    val borderRadiusDefault: LinearDimension
    val borderRadiusRound: LinearDimension

    // Background
    val maskColor: Color
    /**
     * The numbered suffix is part of the member name only. No value here is derived from
     * maskColor, so each numbered variant is supplied on its own by the implementation and can
     * drift from its base colour.
     */
    val maskColor60: Color
    val maskColor80: Color
    val maskColor90: Color

    val backgroundColor: Color
    val backgroundColor50: Color
    val backgroundColor80: Color
    val islandBackgroundColor: Color
    val contentBackgroundColor: Color
    val contentGrayBackgroundColor: Color
    val contentDarkGrayBackgroundColor: Color

    // Text
    val textColor: Color
    /**
     * Not every step exists in every family, for example textColor has 55 while secondaryTextColor
     * does not. Check the declared names before using a step from another family.
     */
    val textColor5: Color
    val textColor7: Color
    val textColor10: Color
    val textColor15: Color
    val textColor20: Color
    val textColor25: Color
    val textColor30: Color
    val textColor40: Color
    val textColor50: Color
    val textColor55: Color
    val textColor60: Color
    val textColor70: Color
    val textColor75: Color
    val textColor80: Color
    val textColor85: Color
    val textColor90: Color
    val articleTextColor: Color

    // Secondary text
    val secondaryTextColor: Color
    val secondaryTextColor10: Color
    val secondaryTextColor20: Color
    val secondaryTextColor40: Color
    val secondaryTextColor50: Color
    val secondaryTextColor60: Color
    val secondaryTextColor70: Color
    val highlightedTextColor: Color

    // Main
    val mainColor: Color
    val mainColor5: Color
    val mainColor7: Color
    val mainColor10: Color
    val mainColor15: Color
    val mainColor20: Color
    val mainColor25: Color
    val mainColor30: Color
    val mainColor35: Color
    val mainColor40: Color
    val mainColor50: Color
    val mainColor55: Color
    val mainColor60: Color
    val mainColor80: Color
    val uiControlFillColor: Color
    val uiControlFillColor10: Color
    val uiControlFillColor15: Color
    val uiControlFillColor20: Color
    val uiControlFillColor40: Color
    val uiControlFillColor50: Color
    val uiControlFillColor60: Color
    val uiControlAccentColor: Color

    // Link
    val linkColor: Color
    val linkColor20: Color
    val linkColor30: Color
    val linkColor35: Color
    val linkColor40: Color
    val linkHoverColor: Color
    val linkHoverColor80: Color

    // Accent
    val accentColor: Color
    val accentColor40: Color
    val accentColor60: Color
    val blueHighlightColor: Color

    // Error
    val errorColor: Color
    val errorColor5: Color
    val errorColor10: Color
    val errorColor15: Color
    val errorColor20: Color
    val errorColor25: Color
    val errorColor50: Color
    val errorColor80: Color
    val errorAccentColor: Color
    val errorAccentColor10: Color
    val errorAccentColor50: Color
    val errorBackgroundColor: Color
    val errorBackgroundColor50: Color

    // Success
    val successColor: Color
    val successColor5: Color
    val successColor10: Color
    val successColor15: Color
    val successColor20: Color
    val successColor25: Color
    val successColor30: Color
    val successColor50: Color
    val successColor80: Color
    val successAccentColor: Color
    val successAccentColor10: Color
    val successAccentColor20: Color
    val successAccentColor50: Color
    val successBackgroundColor: Color
    val successBackgroundColor50: Color

    // Warning
    val warningColor: Color
    val warningColor10: Color
    val warningColor15: Color
    val warningColor20: Color
    val warningColor25: Color
    val warningColor30: Color
    val warningColor40: Color
    val warningColor50: Color
    val warningColor80: Color
    val warningAccentColor: Color
    val warningAccentColor10: Color
    val warningBackgroundColor: Color
    val warningBackgroundColor50: Color

    // Special
    val starredColor: Color
    val starredColor5: Color
    val starredColor10: Color
    val starredColor15: Color
    val starredColor20: Color
    val starredColor25: Color
    val starredTextColor: Color
    val starredBackgroundColor: Color
    val lockedColor: Color
    val lockedColor10: Color
    val lockedColor15: Color
    val lockedColor50: Color
    val lockedColor80: Color

    // Controls
    val inputFontWeight: FontWeight
    val inputTextColor: Color
    val inputBackgroundColor: Color
    val inputBorderlessBackgroundColor: Color
    val inputPlaceholderColor: Color
    val inputPlaceholderFocusedColor: Color
    val listItemHoverBackgroundColor: Color
    val listItemSelectedBackgroundColor: Color
    val listItemActiveBackgroundColor: Color

    // Borders
    val separatorColor: Color
    val separatorAccentColor: Color
    val rowSeparatorColor: Color
    val rowSeparatorAccentColor: Color
    val avatarBorderColor: Color
    val popupBorderColor: Color

    // Bluish
    val bluishBackgroundColor: Color
    val bluishBackgroundColor40: Color
    val bluishBackgroundColor50: Color
    val bluishBackgroundColor60: Color

    // Scrollbars
    val scrollbarThumbColor: Color
    val scrollbarThumbHoverColor: Color

    // Skeleton
    val skeletonBackgroundColor: Color
    val skeletonBackgroundAccentColor: Color

    // Shadow
    val fineShadowColor: Color
    val boldShadowColor: Color

    // Badges
    val redBadgeColor: Color
    val greenBadgeColor: Color
    val orangeBadgeColor: Color
    val grayBadgeColor: Color
    val mainBadgeColor: Color
    val mintBadgeColor: Color
    val grassBadgeColor: Color
    val tealBadgeColor: Color
    val skyBadgeColor: Color
    val darkblueBadgeColor: Color
    val violetBadgeColor: Color
    val plumBadgeColor: Color
    val raspberryBadgeColor: Color
    val roseBadgeColor: Color
    val watermelonBadgeColor: Color
}

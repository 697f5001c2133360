package platform.common.themes.themes

import kotlinx.css.Color
import kotlinx.css.FontWeight
import kotlinx.css.whiteAlpha
import platform.common.themes.BadgeColor
import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty

/**
 * Every property pairs a CSS-style name with a value, mostly taken from `CommonDarkTheme`,
 * directly or at a fixed alpha.
 */
open class DarkTheme : DefaultThemeBase() {

  override val name = "Dark"
  /**
   * Always false for this theme, and the private setter means nothing outside the class can change
   * it. Code that branches on the theme being light or dark should read this flag, not compare
   * `name`.
   */
  final override var isLightTheme = false
    private set
  /**
   * Every property name below ends with this suffix, so `text-color` becomes `text-color-dark`.
   * This keeps the dark entries apart from other themes' entries for the same key. If it changes,
   * every generated name changes with it, and so does the single entry in `suffixes`.
   */
  private val suffix = "-dark"
  /**
   * Built from the same `suffix` value, so the list and the property names cannot drift apart.
   */
  override val suffixes = listOf(suffix)
  override val maskColor = ThemeProperty.Color("mask-color$suffix", CommonDarkTheme.maskColor)
  /**
   * The number in each property and CSS name is the alpha as a percentage of the base colour. For
   * example, `mask-color-60` is `maskColor.withAlpha(0.6)`, and `text-color-5` is alpha 0.05. Keep
   * the name and the `withAlpha` argument in step when adding or editing a variant.
   */
  override val maskColor60 = ThemeProperty.Color("mask-color-60$suffix", CommonDarkTheme.maskColor.withAlpha(0.6))
  override val maskColor80 = ThemeProperty.Color("mask-color-80$suffix", CommonDarkTheme.maskColor.withAlpha(0.8))
  override val maskColor90 = ThemeProperty.Color("mask-color-90$suffix", CommonDarkTheme.maskColor.withAlpha(0.9))
  /**
   * The base colour has no number in its name and is used as given from `CommonDarkTheme`. The
   * `-50` and `-80` variants below are this same colour at 0.5 and 0.8 alpha.
   */
  override val backgroundColor =
    ThemeProperty.Color("background-color$suffix", CommonDarkTheme.backgroundColor)
  override val backgroundColor50 = ThemeProperty.Color(
    "background-color-50$suffix",
    CommonDarkTheme.backgroundColor.withAlpha(0.5)
  )
  override val backgroundColor80 = ThemeProperty.Color(
    "background-color-80$suffix",
    CommonDarkTheme.backgroundColor.withAlpha(0.8)
  )
  override val islandBackgroundColor =
    ThemeProperty.Color("island-background-color$suffix", CommonDarkTheme.islandBackgroundColor)
  override val textColor = ThemeProperty.Color("text-color$suffix", CommonDarkTheme.textColor)
  /**
   * The text colour steps run from 5 to 90. Each one is `CommonDarkTheme.textColor` at that
   * percentage, so `text-color-55` is alpha 0.55.
   */
  override val textColor5 = ThemeProperty.Color("text-color-5$suffix", CommonDarkTheme.textColor.withAlpha(0.05))
  override val textColor7 = ThemeProperty.Color("text-color-7$suffix", CommonDarkTheme.textColor.withAlpha(0.07))
  override val textColor10 = ThemeProperty.Color("text-color-10$suffix", CommonDarkTheme.textColor.withAlpha(0.1))
  override val textColor15 = ThemeProperty.Color("text-color-15$suffix", CommonDarkTheme.textColor.withAlpha(0.15))
  override val textColor20 = ThemeProperty.Color("text-color-20$suffix", CommonDarkTheme.textColor.withAlpha(0.2))
  override val textColor25 = ThemeProperty.Color("text-color-25$suffix", CommonDarkTheme.textColor.withAlpha(0.25))
  override val textColor30 = ThemeProperty.Color("text-color-30$suffix", CommonDarkTheme.textColor.withAlpha(0.3))
  override val textColor40 = ThemeProperty.Color("text-color-40$suffix", CommonDarkTheme.textColor.withAlpha(0.4))
  override val textColor50 = ThemeProperty.Color("text-color-50$suffix", CommonDarkTheme.textColor.withAlpha(0.5))
  override val textColor55 = ThemeProperty.Color("text-color-55$suffix", CommonDarkTheme.textColor.withAlpha(0.55))
  override val textColor60 = ThemeProperty.Color("text-color-60$suffix", CommonDarkTheme.textColor.withAlpha(0.6))
  override val textColor70 = ThemeProperty.Color("text-color-70$suffix", CommonDarkTheme.textColor.withAlpha(0.7))
  override val textColor75 = ThemeProperty.Color("text-color-75$suffix", CommonDarkTheme.textColor.withAlpha(0.75))
  override val textColor80 = ThemeProperty.Color("text-color-80$suffix", CommonDarkTheme.textColor.withAlpha(0.8))
  override val textColor85 = ThemeProperty.Color("text-color-85$suffix", CommonDarkTheme.textColor.withAlpha(0.85))
  override val textColor90 = ThemeProperty.Color("text-color-90$suffix", CommonDarkTheme.textColor.withAlpha(0.9))
  override val articleTextColor =
    ThemeProperty.Color("article-text-color$suffix", CommonDarkTheme.articleTextColor)
  override val secondaryTextColor =
    ThemeProperty.Color("secondary-text-color$suffix", CommonDarkTheme.secondaryTextColor)
  override val secondaryTextColor10 = ThemeProperty.Color(
    "secondary-text-color-10$suffix",
    CommonDarkTheme.secondaryTextColor.withAlpha(0.1)
  )
  override val secondaryTextColor20 = ThemeProperty.Color(
    "secondary-text-color-20$suffix",
    CommonDarkTheme.secondaryTextColor.withAlpha(0.2)
  )
  override val secondaryTextColor40 = ThemeProperty.Color(
    "secondary-text-color-40$suffix",
    CommonDarkTheme.secondaryTextColor.withAlpha(0.4)
  )
  override val secondaryTextColor50 = ThemeProperty.Color(
    "secondary-text-color-50$suffix",
    CommonDarkTheme.secondaryTextColor.withAlpha(0.5)
  )
  override val secondaryTextColor60 = ThemeProperty.Color(
    "secondary-text-color-60$suffix",
    CommonDarkTheme.secondaryTextColor.withAlpha(0.6)
  )
  override val highlightedTextColor =
    ThemeProperty.Color("highlighted-text-color$suffix", CommonDarkTheme.highlightedTextColor)
  override val mainColor = ThemeProperty.Color("main-color$suffix", CommonDarkTheme.mainColor)
  /**
   * The main colour steps are 5, 7, 10, 15, 20, 25, 30, 35, 40, 50, 55, 60 and 80. Each one is
   * `CommonDarkTheme.mainColor` with alpha equal to the number divided by 100.
   */
  override val mainColor5 = ThemeProperty.Color("main-color-5$suffix", CommonDarkTheme.mainColor.withAlpha(0.05))
  override val mainColor7 = ThemeProperty.Color("main-color-7$suffix", CommonDarkTheme.mainColor.withAlpha(0.07))
  override val mainColor10 = ThemeProperty.Color("main-color-10$suffix", CommonDarkTheme.mainColor.withAlpha(0.1))
  override val mainColor15 = ThemeProperty.Color("main-color-15$suffix", CommonDarkTheme.mainColor.withAlpha(0.15))
  override val mainColor20 = ThemeProperty.Color("main-color-20$suffix", CommonDarkTheme.mainColor.withAlpha(0.2))
  override val mainColor25 = ThemeProperty.Color("main-color-25$suffix", CommonDarkTheme.mainColor.withAlpha(0.25))
  override val mainColor30 = ThemeProperty.Color("main-color-30$suffix", CommonDarkTheme.mainColor.withAlpha(0.3))
  override val mainColor35 = ThemeProperty.Color("main-color-35$suffix", CommonDarkTheme.mainColor.withAlpha(0.35))
  override val mainColor40 = ThemeProperty.Color("main-color-40$suffix", CommonDarkTheme.mainColor.withAlpha(0.4))
  override val mainColor50 = ThemeProperty.Color("main-color-50$suffix", CommonDarkTheme.mainColor.withAlpha(0.5))
  override val mainColor55 = ThemeProperty.Color("main-color-55$suffix", CommonDarkTheme.mainColor.withAlpha(0.55))
  override val mainColor60 = ThemeProperty.Color("main-color-60$suffix", CommonDarkTheme.mainColor.withAlpha(0.6))
  override val mainColor80 = ThemeProperty.Color("main-color-80$suffix", CommonDarkTheme.mainColor.withAlpha(0.8))
  override val linkColor = ThemeProperty.Color("link-color$suffix", CommonDarkTheme.linkColor)
  override val linkColor20 = ThemeProperty.Color("link-color-20$suffix", CommonDarkTheme.linkColor.withAlpha(0.2))
  override val linkColor30 = ThemeProperty.Color("link-color-30$suffix", CommonDarkTheme.linkColor.withAlpha(0.3))
  override val linkColor35 = ThemeProperty.Color("link-color-35$suffix", CommonDarkTheme.linkColor.withAlpha(0.35))
  override val linkColor40 = ThemeProperty.Color("link-color-40$suffix", CommonDarkTheme.linkColor.withAlpha(0.4))
  /**
   * The hover colour for links is taken from `accentColor`, not `linkColor`. Changing
   * `CommonDarkTheme.linkColor` leaves hover unchanged, and changing `accentColor` moves both this
   * and the accent family.
   */
  override val linkHoverColor =
    ThemeProperty.Color("link-hover-color$suffix", CommonDarkTheme.accentColor)
  /**
   * This is 80% of the accent colour, following `linkHoverColor` rather than the link colour.
   */
  override val linkHoverColor80 =
    ThemeProperty.Color("link-hover-color-80$suffix", CommonDarkTheme.accentColor.withAlpha(0.8))
  override val accentColor = ThemeProperty.Color("accent-color$suffix", CommonDarkTheme.accentColor)
  override val accentColor40 =
    ThemeProperty.Color("accent-color-40$suffix", CommonDarkTheme.accentColor.withAlpha(0.4))
  override val accentColor60 =
    ThemeProperty.Color("accent-color-60$suffix", CommonDarkTheme.accentColor.withAlpha(0.6))
  /**
   * This is white at 0.1 alpha, not derived from any `CommonDarkTheme` colour, so edits to the
   * shared dark palette do not reach it.
   */
  override val blueHighlightColor =
    ThemeProperty.Color("blue-highlight-color$suffix", whiteAlpha(0.1))
  override val errorColor = ThemeProperty.Color("error-color$suffix", CommonDarkTheme.errorColor)
  /**
   * The error family has three bases: `errorColor`, `errorAccentColor` and `errorBackgroundColor`.
   * Each base has its own set of percentage variants. The success and warning families below
   * follow the same layout, with different sets of steps.
   */
  override val errorColor5 =
    ThemeProperty.Color("error-color-5$suffix", CommonDarkTheme.errorColor.withAlpha(0.05))
  override val errorColor10 =
    ThemeProperty.Color("error-color-10$suffix", CommonDarkTheme.errorColor.withAlpha(0.1))
  override val errorColor15 =
    ThemeProperty.Color("error-color-15$suffix", CommonDarkTheme.errorColor.withAlpha(0.15))
  override val errorColor20 =
    ThemeProperty.Color("error-color-20$suffix", CommonDarkTheme.errorColor.withAlpha(0.2))
  override val errorColor25 =
    ThemeProperty.Color("error-color-25$suffix", CommonDarkTheme.errorColor.withAlpha(0.25))
  override val errorColor50 =
    ThemeProperty.Color("error-color-50$suffix", CommonDarkTheme.errorColor.withAlpha(0.5))
  override val errorColor80 =
    ThemeProperty.Color("error-color-80$suffix", CommonDarkTheme.errorColor.withAlpha(0.8))
  override val errorAccentColor =
    ThemeProperty.Color("error-accent-color$suffix", CommonDarkTheme.errorAccentColor)
  override val errorAccentColor10 =
    ThemeProperty.Color("error-accent-color-10$suffix", CommonDarkTheme.errorAccentColor.withAlpha(0.1))
  override val errorAccentColor50 =
    ThemeProperty.Color("error-accent-color-50$suffix", CommonDarkTheme.errorAccentColor.withAlpha(0.5))
  override val errorBackgroundColor =
    ThemeProperty.Color("error-background-color$suffix", CommonDarkTheme.errorBackgroundColor)
  override val errorBackgroundColor50 = ThemeProperty.Color(
    "error-background-color-50$suffix",
    CommonDarkTheme.errorBackgroundColor.withAlpha(0.5)
  )
  override val successColor =
    ThemeProperty.Color("success-color$suffix", CommonDarkTheme.successColor)
  override val successColor5 =
    ThemeProperty.Color("success-color-5$suffix", CommonDarkTheme.successColor.withAlpha(0.05))
  override val successColor10 =
    ThemeProperty.Color("success-color-10$suffix", CommonDarkTheme.successColor.withAlpha(0.1))
  override val successColor15 =
    ThemeProperty.Color("success-color-15$suffix", CommonDarkTheme.successColor.withAlpha(0.15))
  override val successColor20 =
    ThemeProperty.Color("success-color-20$suffix", CommonDarkTheme.successColor.withAlpha(0.2))
  override val successColor25 =
    ThemeProperty.Color("success-color-25$suffix", CommonDarkTheme.successColor.withAlpha(0.25))
  override val successColor30 =
    ThemeProperty.Color("success-color-30$suffix", CommonDarkTheme.successColor.withAlpha(0.3))
  override val successColor50 =
    ThemeProperty.Color("success-color-50$suffix", CommonDarkTheme.successColor.withAlpha(0.5))
  override val successColor80 =
    ThemeProperty.Color("success-color-80$suffix", CommonDarkTheme.successColor.withAlpha(0.8))
  override val successAccentColor =
    ThemeProperty.Color("success-accent-color$suffix", CommonDarkTheme.successAccentColor)
  override val successAccentColor10 =
    ThemeProperty.Color("success-accent-color-10$suffix", CommonDarkTheme.successAccentColor.withAlpha(0.1))
  override val successAccentColor20 =
    ThemeProperty.Color("success-accent-color-20$suffix", CommonDarkTheme.successAccentColor.withAlpha(0.2))
  override val successAccentColor50 =
    ThemeProperty.Color("success-accent-color-50$suffix", CommonDarkTheme.successAccentColor.withAlpha(0.5))
  override val successBackgroundColor = ThemeProperty.Color(
    "success-background-color$suffix",
    CommonDarkTheme.successBackgroundColor
  )
  override val successBackgroundColor50 = ThemeProperty.Color(
    "success-background-color-50$suffix",
    CommonDarkTheme.successBackgroundColor.withAlpha(0.5)
  )
  override val warningColor =
    ThemeProperty.Color("warning-color$suffix", CommonDarkTheme.warningColor)
  override val warningColor10 =
    ThemeProperty.Color("warning-color-10$suffix", CommonDarkTheme.warningColor.withAlpha(0.1))
  override val warningColor15 =
    ThemeProperty.Color("warning-color-15$suffix", CommonDarkTheme.warningColor.withAlpha(0.15))
  override val warningColor20 =
    ThemeProperty.Color("warning-color-20$suffix", CommonDarkTheme.warningColor.withAlpha(0.2))
  override val warningColor25 =
    ThemeProperty.Color("warning-color-25$suffix", CommonDarkTheme.warningColor.withAlpha(0.25))
  override val warningColor30 =
    ThemeProperty.Color("warning-color-30$suffix", CommonDarkTheme.warningColor.withAlpha(0.3))
  override val warningColor40 =
    ThemeProperty.Color("warning-color-40$suffix", CommonDarkTheme.warningColor.withAlpha(0.4))
  override val warningColor50 =
    ThemeProperty.Color("warning-color-50$suffix", CommonDarkTheme.warningColor.withAlpha(0.5))
  override val warningColor80 =
    ThemeProperty.Color("warning-color-80$suffix", CommonDarkTheme.warningColor.withAlpha(0.8))
  override val warningAccentColor =
    ThemeProperty.Color("warning-accent-color$suffix", CommonDarkTheme.warningAccentColor)
  override val warningAccentColor10 =
    ThemeProperty.Color("warning-accent-color-10$suffix", CommonDarkTheme.warningAccentColor.withAlpha(0.1))
  override val warningBackgroundColor =
    ThemeProperty.Color("warning-background-color$suffix", CommonDarkTheme.warningBackgroundColor)
  override val warningBackgroundColor50 = ThemeProperty.Color(
    "warning-background-color-50$suffix",
    CommonDarkTheme.warningBackgroundColor.withAlpha(0.5)
  )
  override val starredBackgroundColor =
    ThemeProperty.Color("starred-background-color$suffix", CommonDarkTheme.starredBackgroundColor)
  /**
   * The font weight is fixed at `FontWeight.w300` for inputs in this theme and does not come from
   * `CommonDarkTheme`.
   */
  override val inputFontWeight =
    ThemeProperty.FontWeight("input-font-weight$suffix", FontWeight.w300)
  /**
   * From here, the input, separator, border, scrollbar and skeleton colours are plain `whiteAlpha`
   * values. Their look depends only on the alpha given here, not on the shared dark palette. For
   * example, the placeholder is 0.4 and the focused placeholder is 0.2.
   */
  override val inputTextColor = ThemeProperty.Color("input-text-color$suffix", whiteAlpha(0.8))
  override val inputBorderlessBackgroundColor =
    ThemeProperty.Color("input-borderless-background-color$suffix", whiteAlpha(0.1))
  override val inputPlaceholderColor =
    ThemeProperty.Color("input-placeholder-color$suffix", whiteAlpha(0.4))
  override val inputPlaceholderFocusedColor =
    ThemeProperty.Color("input-placeholder-focused-color$suffix", whiteAlpha(0.2))
  /**
   * Unlike `mainColor7`, which has the same 0.07 alpha on its own, this value is passed through
   * `blend` with the background colour. The list-item and row-separator values below follow the
   * same pattern at their stated alphas.
   */
  override val listItemHoverBackgroundColor = ThemeProperty.Color(
    "list-item-hover-background-color$suffix",
    // Is a blend of `mainColor.withAlpha(0.07)` and the `backgroundColor`.
    CommonDarkTheme.mainColor.withAlpha(0.07).blend(CommonDarkTheme.backgroundColor)
  )
  override val listItemSelectedBackgroundColor = ThemeProperty.Color(
    "list-item-selected-background-color$suffix",
    // Is a blend of `mainColor.withAlpha(0.15)` and the `backgroundColor`.
    CommonDarkTheme.mainColor.withAlpha(0.15).blend(CommonDarkTheme.backgroundColor)
  )
  override val listItemActiveBackgroundColor = ThemeProperty.Color(
    "list-item-active-background-color$suffix",
    // Is a blend of `mainColor.withAlpha(0.3)` and the `backgroundColor`.
    CommonDarkTheme.mainColor.withAlpha(0.3).blend(CommonDarkTheme.backgroundColor)
  )
  /**
   * The separator is white at 0.1 alpha. `rowSeparatorColor` below is instead derived from
   * `textColor` and the background, so the two can differ if the palette changes.
   */
  override val separatorColor = ThemeProperty.Color("separator-color$suffix", whiteAlpha(0.1))
  override val separatorAccentColor =
    ThemeProperty.Color("separator-accent-color$suffix", whiteAlpha(0.15))
  override val rowSeparatorColor = ThemeProperty.Color(
    "row-separator-color$suffix",
    // Is a blend of `textColor.withAlpha(0.1)` and the `backgroundColor`.
    CommonDarkTheme.textColor.withAlpha(0.1).blend(CommonDarkTheme.backgroundColor)
  )
  override val rowSeparatorAccentColor = ThemeProperty.Color(
    "row-separator-accent-color$suffix",
    // Is a blend of `mainColor.withAlpha(0.1)` and the `backgroundColor`.
    CommonDarkTheme.mainColor.withAlpha(0.1).blend(CommonDarkTheme.backgroundColor)
  )
  override val avatarBorderColor =
    ThemeProperty.Color("avatar-border-color$suffix", whiteAlpha(0.2))
  override val popupBorderColor =
    ThemeProperty.Color("popup-border-color$suffix", whiteAlpha(0.15))
  /**
   * This reuses `islandBackgroundColor` as its base rather than a colour of its own. Changing the
   * island background also changes this and its 40, 50 and 60 variants.
   */
  override val bluishBackgroundColor = ThemeProperty.Color(
    "bluish-background-color$suffix",
    CommonDarkTheme.islandBackgroundColor
  )
  override val bluishBackgroundColor40 = ThemeProperty.Color(
    "bluish-background-color-40$suffix",
    CommonDarkTheme.islandBackgroundColor.withAlpha(0.4)
  )
  override val bluishBackgroundColor50 = ThemeProperty.Color(
    "bluish-background-color-50$suffix",
    CommonDarkTheme.islandBackgroundColor.withAlpha(0.5)
  )
  override val bluishBackgroundColor60 = ThemeProperty.Color(
    "bluish-background-color-60$suffix",
    CommonDarkTheme.islandBackgroundColor.withAlpha(0.6)
  )
  /**
   * The scrollbar thumb is white at 0.25 alpha, and on hover it doubles to 0.5.
   */
  override val scrollbarThumbColor = ThemeProperty.Color("scrollbar-thumb-color$suffix", whiteAlpha(0.25))
  override val scrollbarThumbHoverColor =
    ThemeProperty.Color("scrollbar-thumb-hover-color$suffix", whiteAlpha(0.5))
  /**
   * The skeleton base is white at 0.05 alpha and its accent is 0.07. These are the same steps as
   * `textColor5` and `textColor7`, but fixed to white.
   */
  override val skeletonBackgroundColor =
    ThemeProperty.Color("skeleton-background-color$suffix", whiteAlpha(0.05))
  override val skeletonBackgroundAccentColor =
    ThemeProperty.Color("skeleton-background-accent-color$suffix", whiteAlpha(0.07))
  /**
   * The shadow colours come straight from `CommonDarkTheme` with no alpha change applied here.
   */
  override val fineShadowColor =
    ThemeProperty.Color("fine-shadow-color$suffix", CommonDarkTheme.fineShadowColor)
  override val boldShadowColor =
    ThemeProperty.Color("bold-shadow-color$suffix", CommonDarkTheme.boldShadowColor)
  /**
   * The badge colours read the `darkColor` of each `BadgeColor` entry and wrap it in a `Color`.
   * Each CSS name uses the entry's lower-case name, for example `RED` becomes `red-badge-color`. A
   * new `BadgeColor` entry needs its own property here to appear in this theme.
   */
  override val redBadgeColor =
    ThemeProperty.Color("red-badge-color$suffix", Color(BadgeColor.RED.darkColor))
  override val greenBadgeColor =
    ThemeProperty.Color("green-badge-color$suffix", Color(BadgeColor.GREEN.darkColor))
  override val orangeBadgeColor =
    ThemeProperty.Color("orange-badge-color$suffix", Color(BadgeColor.ORANGE.darkColor))
  override val grayBadgeColor =
    ThemeProperty.Color("gray-badge-color$suffix", Color(BadgeColor.GRAY.darkColor))
  override val mainBadgeColor =
    ThemeProperty.Color("main-badge-color$suffix", Color(BadgeColor.MAIN.darkColor))
  override val mintBadgeColor =
    ThemeProperty.Color("mint-badge-color$suffix", Color(BadgeColor.MINT.darkColor))
  override val grassBadgeColor =
    ThemeProperty.Color("grass-badge-color$suffix", Color(BadgeColor.GRASS.darkColor))
  override val tealBadgeColor =
    ThemeProperty.Color("teal-badge-color$suffix", Color(BadgeColor.TEAL.darkColor))
  override val skyBadgeColor =
    ThemeProperty.Color("sky-badge-color$suffix", Color(BadgeColor.SKY.darkColor))
  /**
   * The CSS name is written `darkblue` as a single word, matching the `DARKBLUE` entry.
   */
  override val darkblueBadgeColor =
    ThemeProperty.Color("darkblue-badge-color$suffix", Color(BadgeColor.DARKBLUE.darkColor))
  override val violetBadgeColor =
    ThemeProperty.Color("violet-badge-color$suffix", Color(BadgeColor.VIOLET.darkColor))
  override val plumBadgeColor =
    ThemeProperty.Color("plum-badge-color$suffix", Color(BadgeColor.PLUM.darkColor))
  override val raspberryBadgeColor =
    ThemeProperty.Color("raspberry-badge-color$suffix", Color(BadgeColor.RASPBERRY.darkColor))
  override val roseBadgeColor =
    ThemeProperty.Color("rose-badge-color$suffix", Color(BadgeColor.ROSE.darkColor))
  override val watermelonBadgeColor =
    ThemeProperty.Color("watermelon-badge-color$suffix", Color(BadgeColor.WATERMELON.darkColor))
}

package platform.common.themes.themes

import kotlinx.css.Color
import kotlinx.css.FontWeight
import kotlinx.css.vh

import platform.common.themes.BadgeColor
import platform.common.themes.CommonStyles
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty
import platform.common.themes.XTheme

@Suppress("MemberVisibilityCanBePrivate", "SpellCheckingInspection")
open class DefaultThemeBase : XTheme {
  /**
   * The name identifies this theme.
   */
  override val name: String =  "Default"
  /**
   * Marks this as a light theme, matching the light CommonTheme palette used throughout.
   */
  override val isLightTheme: Boolean = true
  /**
   * There are no suffixes by default, so subclasses override this.
   */
  override val suffixes = emptyList<String>()

  /**
   * The viewport height is 100vh, which is the full height of the viewport.
   */
  override val viewportHeight = ThemeProperty.LinearDimension("viewport-height", 100.vh)
  /**
   * Font stacks are passed through as a single CSS string. Each family containing spaces must stay
   * quoted, and the generic family goes last as the fallback.
   */
  override val fontFamily = ThemeProperty.SimpleString("font-family", SimpleString("'Inter', -apple-system, BlinkMacSystemFont, 'Helvetica Neue', Arial, sans-serif"))
  override val monospaceFontFamily = ThemeProperty.SimpleString("monospace-font-family", SimpleString("'JetBrains Mono', Menlo, 'Bitstream Vera Sans Mono', 'Ubuntu Mono', 'Courier New', Courier, monospace"))
  /**
   * Sizes and line heights are shared with CommonStyles.Fonts, so changing them there changes
   * every theme built on this base.
   */
  override val baseFontSize = ThemeProperty.LinearDimension("base-font-size", CommonStyles.Fonts.baseFontSize)
  override val smallFontSize = ThemeProperty.LinearDimension("small-font-size", CommonStyles.Fonts.smallFontSize)
  override val smallerFontSize = ThemeProperty.LinearDimension("smaller-font-size", CommonStyles.Fonts.smallerFontSize)
  override val smallestFontSize = ThemeProperty.LinearDimension("smallest-font-size", CommonStyles.Fonts.smallestFontSize)
  override val tinyFontSize = ThemeProperty.LinearDimension("tiny-font-size", CommonStyles.Fonts.tinyFontSize)
  override val baseLineHeight = ThemeProperty.LineHeight("base-line-height", CommonStyles.Fonts.baseLineHeight)
  override val smallLineHeight = ThemeProperty.LineHeight("small-line-height", CommonStyles.Fonts.smallLineHeight)
  override val smallerLineHeight = ThemeProperty.LineHeight("smaller-line-height", CommonStyles.Fonts.smallerLineHeight)
  override val smallestLineHeight = ThemeProperty.LineHeight("smallest-line-height", CommonStyles.Fonts.smallestLineHeight)

  override val borderRadiusSmall = ThemeProperty.LinearDimension("border-radius-small", CommonStyles.borderRadiusSmall)
  override val borderRadiusDefault = ThemeProperty.LinearDimension("border-radius-default", CommonStyles.borderRadiusDefault)
  override val borderRadiusRound = ThemeProperty.LinearDimension("border-radius-round", CommonStyles.borderRadiusRound)

  override val maskColor = ThemeProperty.Color("mask-color", CommonTheme.maskColor)
  /**
   * Suffixed properties are the base color with its alpha set to the suffix divided by 100. For
   * example, "mask-color-60" is maskColor with alpha 0.6. Keep the key suffix, the property name
   * and the alpha value in agreement when adding a step.
   */
  override val maskColor60 = ThemeProperty.Color("mask-color-60", CommonTheme.maskColor.withAlpha(0.6))
  override val maskColor80 = ThemeProperty.Color("mask-color-80", CommonTheme.maskColor.withAlpha(0.8))
  override val maskColor90 = ThemeProperty.Color("mask-color-90", CommonTheme.maskColor.withAlpha(0.9))
  override val backgroundColor = ThemeProperty.Color("background-color", CommonTheme.backgroundColor)
  override val backgroundColor50 = ThemeProperty.Color("background-color-50", CommonTheme.backgroundColor.withAlpha(0.5))
  override val backgroundColor80 = ThemeProperty.Color("background-color-80", CommonTheme.backgroundColor.withAlpha(0.8))
  override val islandBackgroundColor = ThemeProperty.Color("island-background-color", CommonTheme.islandBackgroundColor)
  override val contentBackgroundColor = ThemeProperty.Color("content-background-color", CommonTheme.contentBackgroundColor)
  override val contentGrayBackgroundColor = ThemeProperty.Color("content-gray-background-color", CommonTheme.contentGrayBackgroundColor)
  override val contentDarkGrayBackgroundColor = ThemeProperty.Color("content-dark-gray-background-color", CommonTheme.contentDarkGrayBackgroundColor)

  override val textColor = ThemeProperty.Color("text-color", CommonTheme.textColor)
  /**
   * textColor steps run from 0.05 to 0.9. The suffix is the percentage, so "text-color-5" is alpha
   * 0.05, not 0.5.
   */
  override val textColor5 = ThemeProperty.Color("text-color-5", CommonTheme.textColor.withAlpha(0.05))
  override val textColor7 = ThemeProperty.Color("text-color-7", CommonTheme.textColor.withAlpha(0.07))
  override val textColor10 = ThemeProperty.Color("text-color-10", CommonTheme.textColor.withAlpha(0.10))
  override val textColor15 = ThemeProperty.Color("text-color-15", CommonTheme.textColor.withAlpha(0.15))
  override val textColor20 = ThemeProperty.Color("text-color-20", CommonTheme.textColor.withAlpha(0.2))
  override val textColor25 = ThemeProperty.Color("text-color-25", CommonTheme.textColor.withAlpha(0.25))
  override val textColor30 = ThemeProperty.Color("text-color-30", CommonTheme.textColor.withAlpha(0.30))
  override val textColor40 = ThemeProperty.Color("text-color-40", CommonTheme.textColor.withAlpha(0.4))
  override val textColor50 = ThemeProperty.Color("text-color-50", CommonTheme.textColor.withAlpha(0.5))
  override val textColor55 = ThemeProperty.Color("text-color-55", CommonTheme.textColor.withAlpha(0.55))
  override val textColor60 = ThemeProperty.Color("text-color-60", CommonTheme.textColor.withAlpha(0.6))
  override val textColor70 = ThemeProperty.Color("text-color-70", CommonTheme.textColor.withAlpha(0.7))
  override val textColor75 = ThemeProperty.Color("text-color-75", CommonTheme.textColor.withAlpha(0.75))
  override val textColor80 = ThemeProperty.Color("text-color-80", CommonTheme.textColor.withAlpha(0.8))
  override val textColor85 = ThemeProperty.Color("text-color-85", CommonTheme.textColor.withAlpha(0.85))
  override val textColor90 = ThemeProperty.Color("text-color-90", CommonTheme.textColor.withAlpha(0.9))
  override val articleTextColor = ThemeProperty.Color("article-text-color", CommonTheme.articleTextColor)

  override val secondaryTextColor = ThemeProperty.Color("secondary-text-color", CommonTheme.secondaryTextColor)
  override val secondaryTextColor10 = ThemeProperty.Color("secondary-text-color-10", CommonTheme.secondaryTextColor.withAlpha(0.1))
  override val secondaryTextColor20 = ThemeProperty.Color("secondary-text-color-20", CommonTheme.secondaryTextColor.withAlpha(0.2))
  override val secondaryTextColor40 = ThemeProperty.Color("secondary-text-color-40", CommonTheme.secondaryTextColor.withAlpha(0.4))
  override val secondaryTextColor50 = ThemeProperty.Color("secondary-text-color-50", CommonTheme.secondaryTextColor.withAlpha(0.50))
  override val secondaryTextColor60 = ThemeProperty.Color("secondary-text-color-60", CommonTheme.secondaryTextColor.withAlpha(0.60))
  override val secondaryTextColor70 = ThemeProperty.Color("secondary-text-color-70", CommonTheme.secondaryTextColor.withAlpha(0.70))

  override val highlightedTextColor = ThemeProperty.Color("highlighted-text-color", CommonTheme.highlightedTextColor)

  override val mainColor = ThemeProperty.Color("main-color", CommonTheme.mainColor)
  override val mainColor5 = ThemeProperty.Color("main-color-5", CommonTheme.mainColor.withAlpha(0.05))
  override val mainColor7 = ThemeProperty.Color("main-color-7", CommonTheme.mainColor.withAlpha(0.07))
  override val mainColor10 = ThemeProperty.Color("main-color-10", CommonTheme.mainColor.withAlpha(0.1))
  override val mainColor15 = ThemeProperty.Color("main-color-15", CommonTheme.mainColor.withAlpha(0.15))
  override val mainColor20 = ThemeProperty.Color("main-color-20", CommonTheme.mainColor.withAlpha(0.2))
  override val mainColor25 = ThemeProperty.Color("main-color-25", CommonTheme.mainColor.withAlpha(0.25))
  override val mainColor30 = ThemeProperty.Color("main-color-30", CommonTheme.mainColor.withAlpha(0.3))
  override val mainColor35 = ThemeProperty.Color("main-color-35", CommonTheme.mainColor.withAlpha(0.35))
  override val mainColor40 = ThemeProperty.Color("main-color-40", CommonTheme.mainColor.withAlpha(0.4))
  override val mainColor50 = ThemeProperty.Color("main-color-50", CommonTheme.mainColor.withAlpha(0.5))
  override val mainColor55 = ThemeProperty.Color("main-color-55", CommonTheme.mainColor.withAlpha(0.55))
  override val mainColor60 = ThemeProperty.Color("main-color-60", CommonTheme.mainColor.withAlpha(0.6))
  override val mainColor80 = ThemeProperty.Color("main-color-80", CommonTheme.mainColor.withAlpha(0.8))


  /**
   * The UI control fill reuses mainColor and its alpha steps instead of a color of its own.
   * Overriding mainColor in a subclass does not change these properties, because each one reads
   * CommonTheme directly, so they have to be overridden as well.
   */
  override val uiControlFillColor = ThemeProperty.Color("ui-control-fill-color", CommonTheme.mainColor)
  override val uiControlFillColor10 = ThemeProperty.Color("ui-control-fill-color-10", CommonTheme.mainColor.withAlpha(0.1))
  override val uiControlFillColor15 = ThemeProperty.Color("ui-control-fill-color-15", CommonTheme.mainColor.withAlpha(0.15))
  override val uiControlFillColor20 = ThemeProperty.Color("ui-control-fill-color-20", CommonTheme.mainColor.withAlpha(0.2))
  override val uiControlFillColor40 = ThemeProperty.Color("ui-control-fill-color-40", CommonTheme.mainColor.withAlpha(0.4))
  override val uiControlFillColor50 = ThemeProperty.Color("ui-control-fill-color-50", CommonTheme.mainColor.withAlpha(0.5))
  override val uiControlFillColor60 = ThemeProperty.Color("ui-control-fill-color-60", CommonTheme.mainColor.withAlpha(0.6))
  /**
   * The UI control accent shares CommonTheme.accentColor with accentColor below.
   */
  override val uiControlAccentColor = ThemeProperty.Color("ui-control-accent-color", CommonTheme.accentColor)

  override val linkColor = ThemeProperty.Color("link-color", CommonTheme.linkColor)
 override val linkColor20 = ThemeProperty.Color("link-color-20", CommonTheme.linkColor.withAlpha(0.2))
 override val linkColor30 = ThemeProperty.Color("link-color-30", CommonTheme.linkColor.withAlpha(0.3))
 override val linkColor35 = ThemeProperty.Color("link-color-35", CommonTheme.linkColor.withAlpha(0.35))
 override val linkColor40 = ThemeProperty.Color("link-color-40", CommonTheme.linkColor.withAlpha(0.4))
  /**
   * The link hover color is mainColor, not a shade of linkColor, so hovering a link switches its
   * hue.
   */
  override val linkHoverColor = ThemeProperty.Color("link-hover-color", CommonTheme.mainColor)
  override val linkHoverColor80 = ThemeProperty.Color("link-hover-color-80", CommonTheme.mainColor.withAlpha(0.8))

  override val accentColor = ThemeProperty.Color("accent-color", CommonTheme.accentColor)
 override val accentColor40 = ThemeProperty.Color("accent-color-40", CommonTheme.accentColor.withAlpha(0.4))
 override val accentColor60 = ThemeProperty.Color("accent-color-60", CommonTheme.accentColor.withAlpha(0.6))
  override val blueHighlightColor = ThemeProperty.Color("blue-highlight-color", CommonTheme.blueHighlightColor)

  override val errorColor = ThemeProperty.Color("error-color", CommonTheme.errorColor)
  override val errorColor5 = ThemeProperty.Color("error-color-5", CommonTheme.errorColor.withAlpha(0.05))
  override val errorColor10 = ThemeProperty.Color("error-color-10", CommonTheme.errorColor.withAlpha(0.1))
  override val errorColor15 = ThemeProperty.Color("error-color-15", CommonTheme.errorColor.withAlpha(0.15))
  override val errorColor20 = ThemeProperty.Color("error-color-20", CommonTheme.errorColor.withAlpha(0.2))
  override val errorColor25 = ThemeProperty.Color("error-color-25", CommonTheme.errorColor.withAlpha(0.25))
  override val errorColor50 = ThemeProperty.Color("error-color-50", CommonTheme.errorColor.withAlpha(0.5))
  override val errorColor80 = ThemeProperty.Color("error-color-80", CommonTheme.errorColor.withAlpha(0.8))
  /**
   * Accent and background variants of error, success and warning come from their own CommonTheme
   * colors and are not derived from the base color.
   */
  override val errorAccentColor = ThemeProperty.Color("error-accent-color", CommonTheme.errorAccentColor)
  override val errorAccentColor10 = ThemeProperty.Color("error-accent-color-10", CommonTheme.errorAccentColor.withAlpha(0.1))
  override val errorAccentColor50 = ThemeProperty.Color("error-accent-color-50", CommonTheme.errorAccentColor.withAlpha(0.5))
  override val errorBackgroundColor = ThemeProperty.Color("error-background-color", CommonTheme.errorBackgroundColor)
  override val errorBackgroundColor50 = ThemeProperty.Color("error-background-color-50", CommonTheme.errorBackgroundColor.withAlpha(0.5))

  override val successColor = ThemeProperty.Color("success-color", CommonTheme.successColor)
  override val successColor5 = ThemeProperty.Color("success-color-5", CommonTheme.successColor.withAlpha(0.05))
  override val successColor10 = ThemeProperty.Color("success-color-10", CommonTheme.successColor.withAlpha(0.1))
  override val successColor15 = ThemeProperty.Color("success-color-15", CommonTheme.successColor.withAlpha(0.15))
  override val successColor20 = ThemeProperty.Color("success-color-20", CommonTheme.successColor.withAlpha(0.2))
  override val successColor25 = ThemeProperty.Color("success-color-25", CommonTheme.successColor.withAlpha(0.25))
  override val successColor30 = ThemeProperty.Color("success-color-30", CommonTheme.successColor.withAlpha(0.3))
  override val successColor50 = ThemeProperty.Color("success-color-50", CommonTheme.successColor.withAlpha(0.5))
  override val successColor80 = ThemeProperty.Color("success-color-80", CommonTheme.successColor.withAlpha(0.8))
  override val successAccentColor = ThemeProperty.Color("success-accent-color", CommonTheme.successAccentColor)
  override val successAccentColor10 = ThemeProperty.Color("success-accent-color-10", CommonTheme.successAccentColor.withAlpha(0.1))
  override val successAccentColor20 = ThemeProperty.Color("success-accent-color-20", CommonTheme.successAccentColor.withAlpha(0.2))
  override val successAccentColor50 = ThemeProperty.Color("success-accent-color-50", CommonTheme.successAccentColor.withAlpha(0.5))
  override val successBackgroundColor = ThemeProperty.Color("success-background-color", CommonTheme.successBackgroundColor)
  override val successBackgroundColor50 = ThemeProperty.Color("success-background-color-50", CommonTheme.successBackgroundColor.withAlpha(0.5))

  override val warningColor = ThemeProperty.Color("warning-color", CommonTheme.warningColor)
  override val warningColor10 = ThemeProperty.Color("warning-color-10", CommonTheme.warningColor.withAlpha(0.1))
  override val warningColor15 = ThemeProperty.Color("warning-color-15", CommonTheme.warningColor.withAlpha(0.15))
  override val warningColor20 = ThemeProperty.Color("warning-color-20", CommonTheme.warningColor.withAlpha(0.2))
  override val warningColor25 = ThemeProperty.Color("warning-color-25", CommonTheme.warningColor.withAlpha(0.25))
  override val warningColor30 = ThemeProperty.Color("warning-color-30", CommonTheme.warningColor.withAlpha(0.3))
  override val warningColor40 = ThemeProperty.Color("warning-color-40", CommonTheme.warningColor.withAlpha(0.4))
  override val warningColor50 = ThemeProperty.Color("warning-color-50", CommonTheme.warningColor.withAlpha(0.5))
  override val warningColor80 = ThemeProperty.Color("warning-color-80", CommonTheme.warningColor.withAlpha(0.8))
  override val warningAccentColor = ThemeProperty.Color("warning-accent-color", CommonTheme.warningAccentColor)
  override val warningAccentColor10 = ThemeProperty.Color("warning-accent-color-10", CommonTheme.warningAccentColor.withAlpha(0.1))
  override val warningBackgroundColor = ThemeProperty.Color("warning-background-color", CommonTheme.warningBackgroundColor)
  override val warningBackgroundColor50 = ThemeProperty.Color("warning-background-color-50", CommonTheme.warningBackgroundColor.withAlpha(0.5))

  override val starredColor = ThemeProperty.Color("starred-color", CommonTheme.starredColor)
  override val starredColor5 = ThemeProperty.Color("starred-color-5", CommonTheme.starredColor.withAlpha(0.05))
  override val starredColor10 = ThemeProperty.Color("starred-color-10", CommonTheme.starredColor.withAlpha(0.1))
  override val starredColor15 = ThemeProperty.Color("starred-color-15", CommonTheme.starredColor.withAlpha(0.15))
  override val starredColor20 = ThemeProperty.Color("starred-color-20", CommonTheme.starredColor.withAlpha(0.2))
  override val starredColor25 = ThemeProperty.Color("starred-color-25", CommonTheme.starredColor.withAlpha(0.25))

  /**
   * The starred text and background colors are separate CommonTheme values, not alpha steps of
   * starredColor.
   */
  override val starredTextColor = ThemeProperty.Color("starred-text-color", CommonTheme.starredTextColor)
  override val starredBackgroundColor = ThemeProperty.Color("starred-background-color", CommonTheme.starredBackgroundColor)

  override val lockedColor = ThemeProperty.Color("locked-color", CommonTheme.lockedColor)
  override val lockedColor10 = ThemeProperty.Color("locked-color-10", CommonTheme.lockedColor.withAlpha(0.1))
  override val lockedColor15 = ThemeProperty.Color("locked-color-15", CommonTheme.lockedColor.withAlpha(0.15))
  override val lockedColor50 = ThemeProperty.Color("locked-color-50", CommonTheme.lockedColor.withAlpha(0.5))
  override val lockedColor80 = ThemeProperty.Color("locked-color-80", CommonTheme.lockedColor.withAlpha(0.8))

  override val inputFontWeight = ThemeProperty.FontWeight("input-font-weight", FontWeight.normal)
  /**
   * Input colors reuse textColor values: the borderless background is 5% and the placeholder 40%,
   * dropping to 20% on focus. A focused empty field therefore shows a fainter placeholder.
   */
  override val inputTextColor = ThemeProperty.Color("input-text-color", CommonTheme.textColor)
  /**
   * The input background is transparent, so inputs show the surface they sit on.
   */
  override val inputBackgroundColor = ThemeProperty.Color("input-background-color", Color.transparent)
  override val inputBorderlessBackgroundColor = ThemeProperty.Color("input-borderless-background-color", CommonTheme.textColor.withAlpha(0.05))
  override val inputPlaceholderColor = ThemeProperty.Color("input-placeholder-color", CommonTheme.textColor.withAlpha(0.4))
  override val inputPlaceholderFocusedColor = ThemeProperty.Color("input-placeholder-focused-color", CommonTheme.textColor.withAlpha(0.2))

  /**
   * The hover, selected and active list backgrounds are flattened onto backgroundColor with blend
   * instead of being left translucent. This makes them opaque, so the row looks the same whatever
   * is underneath it. For example, mainColor at alpha 0.07 blended over backgroundColor yields a
   * solid color about 7% of the way from the background toward mainColor.
   */
  override val listItemHoverBackgroundColor = ThemeProperty.Color("list-item-hover-background-color", CommonTheme.mainColor.withAlpha(0.07).blend(CommonTheme.backgroundColor))
  override val listItemSelectedBackgroundColor = ThemeProperty.Color("list-item-selected-background-color", CommonTheme.mainColor.withAlpha(0.15).blend(CommonTheme.backgroundColor))
  override val listItemActiveBackgroundColor = ThemeProperty.Color("list-item-active-background-color", CommonTheme.mainColor.withAlpha(0.30).blend(CommonTheme.backgroundColor))

  override val separatorColor = ThemeProperty.Color("separator-color", CommonTheme.textColor.withAlpha(0.1))
  /**
   * This accent separator stays translucent, unlike rowSeparatorAccentColor, which is pre-blended
   * at 0.10 alpha.
   */
  override val separatorAccentColor = ThemeProperty.Color("separator-accent-color", CommonTheme.mainColor.withAlpha(0.15))
  /**
   * Row separators are blended onto backgroundColor so they are opaque. separatorColor, just
   * above, keeps its alpha of 0.1 and so tints whatever it lies over. Choose between them based on
   * whether the line should look the same on every surface.
   */
  override val rowSeparatorColor = ThemeProperty.Color("row-separator-color", CommonTheme.textColor.withAlpha(0.1).blend(CommonTheme.backgroundColor))
  override val rowSeparatorAccentColor = ThemeProperty.Color("row-separator-accent-color", CommonTheme.mainColor.withAlpha(0.10).blend(CommonTheme.backgroundColor))

  override val avatarBorderColor = ThemeProperty.Color("avatar-border-color", CommonTheme.textColor.withAlpha(0.1))
  /**
   * Popup borders are transparent in this light theme.
   */
  override val popupBorderColor = ThemeProperty.Color("popup-border-color", Color.transparent)
  override val bluishBackgroundColor = ThemeProperty.Color("bluish-background-color", CommonTheme.bluishBackgroundColor)
  override val bluishBackgroundColor40 = ThemeProperty.Color("bluish-background-color-40", CommonTheme.bluishBackgroundColor.withAlpha(0.4))
  override val bluishBackgroundColor50 = ThemeProperty.Color("bluish-background-color-50", CommonTheme.bluishBackgroundColor.withAlpha(0.5))
  override val bluishBackgroundColor60 = ThemeProperty.Color("bluish-background-color-60", CommonTheme.bluishBackgroundColor.withAlpha(0.6))

  /**
   * The scrollbar thumb doubles its opacity on hover, going from 0.25 to 0.50 of textColor.
   */
  override val scrollbarThumbColor = ThemeProperty.Color("scrollbar-thumb-color", CommonTheme.textColor.withAlpha(0.25))
  override val scrollbarThumbHoverColor = ThemeProperty.Color("scrollbar-thumb-hover-color", CommonTheme.textColor.withAlpha(0.50))

  /**
   * The skeleton placeholder uses two close alphas, 0.05 and 0.07, of textColor for the base and
   * the accent.
   */
  override val skeletonBackgroundColor = ThemeProperty.Color("skeleton-background-color", CommonTheme.textColor.withAlpha(0.05))
  override val skeletonBackgroundAccentColor = ThemeProperty.Color("skeleton-background-accent-color", CommonTheme.textColor.withAlpha(0.07))

  override val fineShadowColor = ThemeProperty.Color("fine-shadow-color", CommonTheme.fineShadowColor)
  override val boldShadowColor = ThemeProperty.Color("bold-shadow-color", CommonTheme.boldShadowColor)

  /**
   * Badge colors come from the BadgeColor entries, each wrapped as a css Color. Adding a badge
   * means adding both a BadgeColor entry and a property here with its own key.
   */
  override val redBadgeColor = ThemeProperty.Color("red-badge-color", Color(BadgeColor.RED.color))
  override val greenBadgeColor = ThemeProperty.Color("green-badge-color", Color(BadgeColor.GREEN.color))
  override val orangeBadgeColor = ThemeProperty.Color("orange-badge-color", Color(BadgeColor.ORANGE.color))
  override val grayBadgeColor = ThemeProperty.Color("gray-badge-color", Color(BadgeColor.GRAY.color))
  override val mainBadgeColor = ThemeProperty.Color("main-badge-color", Color(BadgeColor.MAIN.color))
  override val mintBadgeColor = ThemeProperty.Color("mint-badge-color", Color(BadgeColor.MINT.color))
  override val grassBadgeColor = ThemeProperty.Color("grass-badge-color", Color(BadgeColor.GRASS.color))
  override val tealBadgeColor = ThemeProperty.Color("teal-badge-color", Color(BadgeColor.TEAL.color))
  override val skyBadgeColor = ThemeProperty.Color("sky-badge-color", Color(BadgeColor.SKY.color))
  override val darkblueBadgeColor = ThemeProperty.Color("darkblue-badge-color", Color(BadgeColor.DARKBLUE.color))
  override val violetBadgeColor = ThemeProperty.Color("violet-badge-color", Color(BadgeColor.VIOLET.color))
  override val plumBadgeColor = ThemeProperty.Color("plum-badge-color", Color(BadgeColor.PLUM.color))
  override val raspberryBadgeColor = ThemeProperty.Color("raspberry-badge-color", Color(BadgeColor.RASPBERRY.color))
  override val roseBadgeColor = ThemeProperty.Color("rose-badge-color", Color(BadgeColor.ROSE.color))
  override val watermelonBadgeColor = ThemeProperty.Color("watermelon-badge-color", Color(BadgeColor.WATERMELON.color))
}

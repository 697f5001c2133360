/*
 * Defines the bell icons for user statuses by font glyph name and maps an icon back to its glyph
 * through the same typeface.
 */
package circlet.app

import circlet.client.api.UserStatusIcon
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon

/** The icons of the default "at work" status: a bell, crossed out while temporarily unavailable. */
val bellSmallIcon = UserStatusIcon.Icon(CircletFontIconTypeface.BELL_SMALL.name)
/**
 * Stored by glyph name, so fontIcon resolves it back through the typeface.
 */
val bellCrossedSmallIcon = UserStatusIcon.Icon(CircletFontIconTypeface.BELL_CROSSED_SMALL.name)

/** The icon a custom status shows when no system status gives one. */
fun defaultCustomIcon(): UserStatusIcon = bellSmallIcon

/** The glyph of the status icon font this icon names (null for a name the font lacks). */
fun UserStatusIcon.Icon.fontIcon(): FontIcon? = CircletFontIconTypeface.icon(name)

/*
 * Derives display text and icons for an absence record. The sized icon helpers start from icon()
 * and map its name through AbsenceIcons to a smaller variant, keeping the base icon whenever a
 * step finds nothing.
 */
package circlet.absences

import circlet.client.api.AbsenceRecord
import circlet.common.absence.AbsenceIcons
import circlet.platform.api.aDateTimeUnsafe
import circlet.platform.api.millis
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon
import runtime.date.formatTimeSpan

fun AbsenceRecord.timeSpan(): String = formatTimeSpan(since.aDateTimeUnsafe.millis, till.aDateTimeUnsafe.millis)

fun AbsenceRecord.icon(): FontIcon {
    val icon = CircletFontIconTypeface.icon(icon)
    // Falls back when the typeface knows no icon by the record's name.
    return icon ?: CircletFontIconTypeface.LOCATION_SMALL
}

fun AbsenceRecord.iconSmall(): FontIcon {
    val icon = icon()
    // Names already carrying the suffix skip the AbsenceIcons lookup.
    if (icon.name.endsWith("-small")) return icon
    val icons = AbsenceIcons.values().find { it.icon == icon.name }
    if (icons != null) {
        val smallIcon = icons.iconSmall
        if (smallIcon != null) {
            val uiIcon = CircletFontIconTypeface.icon(smallIcon)
            if (uiIcon != null) {
                return uiIcon
            }
        }
    }
    return icon
}

fun AbsenceRecord.iconExtraSmall(): FontIcon {
    val icon = icon()
    // Same lookup as iconSmall, keyed on "-x-small" and iconExtraSmall.
    if (icon.name.endsWith("-x-small")) return icon
    val icons = AbsenceIcons.values().find { it.icon == icon.name }
    if (icons != null) {
        val smallIcon = icons.iconExtraSmall
        if (smallIcon != null) {
            val uiIcon = CircletFontIconTypeface.icon(smallIcon)
            if (uiIcon != null) {
                return uiIcon
            }
        }
    }
    return icon
}

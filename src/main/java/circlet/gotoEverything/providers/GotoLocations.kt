/*
 * Builds a GotoItem for a location, keyed "location/<id>" and titled with the resolved
 * slash-separated path. It is labelled "Location", and expUI selects the outline icon variant.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GoToLocationData
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.teams.slashSeparatedPath
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

fun GoToLocationData.asGotoItem(
    weight: Int,
    section: SectionModel? = null,
    expUI: Boolean = false
): GotoItem {
    // The same key goes to both the item and its GotoLocation details.
    val itemKey = "location/${location.id}"
    val icon = if (expUI) CircletFontIconTypeface.LOCATION_OUTLINE_SMALL else CircletFontIconTypeface.LOCATION_SMALL
    val details = GotoLocation(itemKey, this)

    return GotoItem(
        itemKey,
        weight,
        location.resolve().slashSeparatedPath(),
        details,
        icon = ChatIcon.FontIcon(icon),
        star = star,
        secondaryText = listOf("Location"),
        section = section
    )
}

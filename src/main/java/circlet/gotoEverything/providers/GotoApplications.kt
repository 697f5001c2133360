/*
 * Turns an application's go-to data into a go-to item. The key, text and icon come from the
 * resolved application, and the details keep the data so that the item can be stored and can open
 * the application's page. The ES_App extension first wraps the application as a reference in the
 * arena, then takes the same path.
 */
package circlet.gotoEverything.providers

import circlet.applications.presentableName
import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.Navigator
import circlet.client.api.apps.ES_App
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.m2.ui.getChatIcon
import circlet.platform.client.ArenaManager
import circlet.platform.client.resolve
import circlet.platform.client.toRef
import runtime.batchSource.SectionModel
import runtime.routing.Location

/**
 * An application item: it opens the application's page and is kept as its go-to data.
 */
class GotoApplication(override val key: String, override val details: GoToEverythingApplicationData) :
    GotoItemDetailsWithLocation, GotoItemSerializableDetails<GoToEverythingApplicationData> {
    /**
     * The getter resolves the reference on every read instead of once.
     */
    override val location: Location get() = Navigator.extensions.installedApplications.app(details.app.resolve())
}

fun GoToEverythingApplicationData.asGotoItem(weight: Int, section: SectionModel? = null): GotoItem {
    val application = app.resolve()
    // The same key goes to the item and to its details, e.g. "application/42" for reference id 42.
    val key = "application/${app.id}"
    return GotoItem(
        key = key,
        weight = weight,
        text = presentableName(application),
        details = GotoApplication(key, this),
        icon = application.getChatIcon(),
        secondaryText = listOf("Application"),
        section = section
    )
}

fun ES_App.asGotoItem(weight: Int, arena: ArenaManager, section: SectionModel? = null, hasChatBot: Boolean = false): GotoItem =
    GoToEverythingApplicationData(toRef(arena), hasChatBot).asGotoItem(weight, section)

/*
 * Builds the one goto list entry for the built-in news channel, using fixed text and the built-in
 * icon.
 */
package circlet.extensions

import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import runtime.batchSource.SectionModel

internal class GotoSpaceNewsPresenter(private val data: GoToEverythingSpaceNewsChannel) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        val details = GotoSpaceNewsDetails(data)
        val icon = ChatIcon.spaceBuiltIn()
        val title = "JetBrains Space"
        // The key and title are constants, so every item built here shares them whatever the data
        // holds. Star and secondary text are left at the GotoItem defaults.
        return GotoItem(
            key = "JBSpace",
            weight = weight,
            text = title,
            details = details,
            icon = icon,
            section = section
        )
    }
}

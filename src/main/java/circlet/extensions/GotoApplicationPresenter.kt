/*
 * Turns an application search result into a goto list entry. It passes the weight and optional
 * section to the data's own asGotoItem conversion and never reads the context.
 */
package circlet.extensions

import circlet.client.api.GoToEverythingApplicationData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.asGotoItem
import runtime.batchSource.SectionModel

internal class GotoApplicationPresenter(private val option: GoToEverythingApplicationData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem =
        option.asGotoItem(weight, section)
}

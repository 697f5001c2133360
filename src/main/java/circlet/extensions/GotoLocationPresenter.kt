/*
 * Converts a location result into a goto list entry, passing the weight, the section and the
 * experimental UI flag to its conversion.
 */
package circlet.extensions

import circlet.client.api.GoToLocationData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.asGotoItem
import runtime.batchSource.SectionModel

internal class GotoLocationPresenter(private val option: GoToLocationData) : GotoItemPresenter {
    /**
     * The flag's current value is read once per call, so an item already built does not follow
     * later changes to it.
     */
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem =
        option.asGotoItem(weight, section, context.isExperimentalUI.value)
}

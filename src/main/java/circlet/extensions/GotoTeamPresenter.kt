/*
 * Converts a team result into a goto list entry, passing the weight, the section and the current
 * experimental UI flag to its conversion.
 */
package circlet.extensions

import circlet.client.api.GoToTeamData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.asGotoItem
import runtime.batchSource.SectionModel

internal class GotoTeamPresenter(private val option: GoToTeamData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem =
        option.asGotoItem(weight, section, context.isExperimentalUI.value)
}

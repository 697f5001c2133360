/*
 * Builds a goto list entry for a top-level context by pairing it with a registered top-level
 * command extension. It is the only presenter here that can return no item.
 */
package circlet.extensions

import circlet.client.api.TopLevelContextData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.getTopLevelGotoCommandsEP
import circlet.gotoEverything.providers.asGotoItem
import runtime.batchSource.SectionModel

internal class GotoTopLevelPresenter(private val option: TopLevelContextData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem? {
        // It takes the first extension whose definition tag equals the option's tag, so later
        // duplicates are ignored.
        val presentation = getTopLevelGotoCommandsEP().extensions.firstOrNull { it.def.tag == option.tag }
        // When no extension matches, the result is null and no item is produced.
        return presentation?.let {
            option.asGotoItem(weight, it, false, section)
        }
    }
}

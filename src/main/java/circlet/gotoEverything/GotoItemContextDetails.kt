/*
 * Supplies a fixed context presentation for goto items, returning the constructor value for any
 * workspace.
 */
package circlet.gotoEverything

import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.workspaces.Workspace

open class GotoItemContextDetails(private val innerContext: GotoContextPresentation) : GotoContextDetails {
    override fun context(workspace: Workspace): GotoContextPresentation {
        return innerContext
    }
}

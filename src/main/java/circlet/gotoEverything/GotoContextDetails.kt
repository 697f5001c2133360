/*
 * Go-to item details that can give a workspace-specific context presentation, or null.
 */
package circlet.gotoEverything

import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.workspaces.Workspace

interface GotoContextDetails : GotoItemDetails {
    fun context(workspace: Workspace): GotoContextPresentation?
}

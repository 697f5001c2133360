/*
 * Arena of ToggleableOrderableStateRecord under "toggleable-orderable-state", with single set to
 * false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ToggleableOrderableStateArena : Arena<ToggleableOrderableStateRecord> {
    override val prefix: String = "toggleable-orderable-state"
    override val single: Boolean = false
}

/*
 * Wraps one right with a toggle property that the list can change.
 */
package circlet.permissions.rightsList

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/** One right of a rights list; [toggled] starts as the right's state and follows the user's choice. */
class RightWithStateVm(val right: RightDescriptorDTOWithState) {
    /**
     * Copied once from right.toggled; the data class keeps its initial value.
     */
    val toggled: MutableProperty<Boolean> = mutableProperty(right.toggled)
}

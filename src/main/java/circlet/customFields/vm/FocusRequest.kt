/*
 * A mutable flag set to ask a row's view for the focus; focus() only ever sets it to true.
 */
package circlet.customFields.vm

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/** Asks the view of a row to take the keyboard focus: [requested] stays true until the view has taken it. */
class FocusRequest(requested: Boolean = false) {
    val requested: MutableProperty<Boolean> = mutableProperty(requested)

    fun focus() {
        requested.value = true
    }
}

/*
 * Declares the contract for starting and stopping the editing of one message, with the current
 * editing view model held in a property.
 */
package circlet.m2.message

import circlet.m2.M2MessageEditingVm
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * Editing of a message: the editing under way (none when not editing).
 */
interface MessageEditingController {
    val editingVm: MutableProperty<M2MessageEditingVm?>
    val isEditing: Property<Boolean>

    fun startEditing()
    fun stopEditing()
}

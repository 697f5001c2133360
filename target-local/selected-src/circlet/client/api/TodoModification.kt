package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * Subtypes are serialized as API messages, so renaming a subtype or a field changes what clients
 * send.
 */
@ApiSerializable
sealed class TodoModification {
    /**
     * tempId is a client-chosen id for an item not yet created; a null afterItemId means no anchor
     * item is given.
     */
    data class AddNewItem(
        val tempId: String,
        val afterItemId: TodoAnchor?,
        val text: String,
        val dueDate: KotlinXDate? = null,
        @ApiFlagAnnotation(cls = TodoFlags.DueTime::class)
        val dueTime: KotlinXDateTime? = null
    ) : TodoModification()

    data class EditItemText(
        val id: TodoAnchor,
        val text: String,
        val dueDate: KotlinXDate? = null,
        @ApiFlagAnnotation(cls = TodoFlags.DueTime::class)
        val dueTime: KotlinXDateTime? = null
    ) : TodoModification()
    /**
     * done carries the target state, so sending the same request twice gives the same result.
     */
    data class ToggleItemDone(val id: TodoAnchor, val done: Boolean) : TodoModification()
    data class DeleteItem(val id: TodoAnchor) : TodoModification()
    data class MoveItemUp(val id: TodoAnchor) : TodoModification()
    data class MoveItemDown(val id: TodoAnchor) : TodoModification()
    data class ChangePosition(val id: TodoAnchor, val afterItemId: TodoAnchor?) : TodoModification()

    /**
     * This whole modification exists only behind the DueTime flag.
     */
    @ApiFlagAnnotation(cls = TodoFlags.DueTime::class)
    data class DismissNotification(val id: TodoAnchor) : TodoModification()
}

/*
 * Declares the view-model contract for a code discussion. Reactive properties expose its
 * resolution, pending, deletion and suggested-edit state, and four operations change resolution or
 * act on the suggested edit.
 */
package circlet.code.review

import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2MessageList
import runtime.reactive.Property

interface CodeDiscussionVM {
    val resolvable: Property<Boolean?>
    val resolved: Property<Boolean>
    val pending: Property<Boolean?>
    val suggestedEdit: Property<CodeDiscussionSuggestedEdit?>
    val resolvedOrNull: Property<Boolean?>
    val canReopenSuggestedEdit: Property<Boolean>
    val canAccept: Property<Boolean>
    val rootMessageDeleted: Property<Boolean?>

    fun toggleResolution(resolved: Boolean?)
    fun reopenSuggestedEdit()
    fun tryAcceptSuggestedEdit(commitMessage: String?)
    fun rejectSuggestedEdit()

    companion object {
        fun isFirstMessage(messageList: M2MessageList, message: ChannelItemModel): Boolean {
            // True only when no earlier page precedes the loaded list and its first value has this
            // message's id.
            return !messageList.hasPrev && messageList.values.firstOrNull()?.id == message.id
        }
    }
}

/*
 * Text and attachments are read-only properties here; the asDraft flag passed to submit chooses
 * between posting the message and saving it as a draft.
 */
package circlet.code.review.chat

import runtime.reactive.Property

/**
 * The message being written in a review's chat: its text and attachments; submitting sends it, as a draft or not.
 */
interface ReviewChatMessageInputVM {
    val textState: Property<String>
    val attachments: Property<List<Any>>

    fun submit(asDraft: Boolean)
}

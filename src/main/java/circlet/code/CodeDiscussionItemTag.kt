/*
 * Marks a chat message as tied to a code discussion view model, tagged as resolvable.
 */
package circlet.code

import circlet.code.review.CodeDiscussionVM
import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag

data class CodeDiscussionItemTag(val model: CodeDiscussionVM) : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.ResolvableTag
}

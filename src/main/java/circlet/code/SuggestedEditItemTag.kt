/*
 * A chat message tag that links a suggested code edit with its discussion view model, and always
 * reports the resolvable tag type.
 */
package circlet.code

import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.review.CodeDiscussionVM
import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag

data class SuggestedEditItemTag(
    val suggestedEdit: CodeDiscussionSuggestedEdit,
    val model: CodeDiscussionVM
) : MessageTag {

    override val type: ChatMessageTagType
        get() = ChatMessageTagType.ResolvableTag
}

/*
 * Declares the saved-message tag, a singleton whose type is fixed.
 */
package circlet.m2.message

/**
 * Tag shown on messages that the user saved.
 */
object SavedMessageChannelItemTag : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.SavedMessageTag
}

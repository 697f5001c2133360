/*
 * Declares the to-do tag, a singleton whose type is fixed.
 */
package circlet.m2.message

/**
 * Tag shown on messages that one of my to-do items links to.
 */
object TodoChannelItemTag : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.TodoTag
}

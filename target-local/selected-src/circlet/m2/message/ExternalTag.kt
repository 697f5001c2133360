package circlet.m2.message

/**
 * Stateless tag marking a message whose author is an external user.
 */
object ExternalTag : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.ExternalUserTag
}

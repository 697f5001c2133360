package circlet.m2.message

/**
 * Tag naming the application that posted a message.
 */
data class MessageAppBadge(val application: String) : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.AppTag
}

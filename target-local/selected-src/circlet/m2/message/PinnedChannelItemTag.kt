package circlet.m2.message

/**
 * Tag shown on messages that are pinned.
 */
object PinnedChannelItemTag : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.PinnedMessageTag
}

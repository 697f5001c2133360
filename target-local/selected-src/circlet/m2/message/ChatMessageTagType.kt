package circlet.m2.message

/**
 * Kinds of tag a message can carry; each MessageTag reports one.
 */
enum class ChatMessageTagType {
    AppTag,
    ExternalUserTag,
    PinnedMessageTag,
    TodoTag,
    SavedMessageTag,
    ResolvableTag,
    IssueTag
}

package circlet.m2.message

/**
 * Common shape of every message tag: it only exposes its kind.
 */
interface MessageTag {
    val type: ChatMessageTagType
}

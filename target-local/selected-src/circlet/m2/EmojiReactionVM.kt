package circlet.m2

/**
 * meReacted tells whether the current member is among those counted in count.
 */
data class EmojiReactionVM(val emoji: String, val count: Int, val order: Long, val meReacted: Boolean)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One emoji's reactions to an item: how many, and whether the current user is among them.
 */
@ApiSerializable
data class EmojiReaction(val emoji: String, val count: Int, val meReacted: Boolean)

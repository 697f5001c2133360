package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An emoji the organization added, with the attachment holding its picture.
 */
@ApiSerializable
data class CustomEmojiInfo(val emoji: String, val attachmentId: String, val archived: Boolean)

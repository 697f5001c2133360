package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many emojis a picker category holds.
 */
@ApiSerializable
data class EmojiCategoryCount(val category: String, val count: Int)

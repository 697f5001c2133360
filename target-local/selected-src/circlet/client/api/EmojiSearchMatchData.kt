package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An emoji found by a search, and the alias that matched when it was not the name.
 */
@ApiSerializable
data class EmojiSearchMatchData(val emoji: String, val matchedAlias: String?)

package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The skin-tone variation set (index into EmojisMetaDTO.variationSets) an emoji belongs to.
 */
@ApiSerializable
data class EmojiVariationSet(val emoji: String, val setIndex: Int)

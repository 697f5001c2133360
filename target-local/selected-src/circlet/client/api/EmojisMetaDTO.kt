package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the emoji picker is built from: the emoji set's version, the size of each category, and the skin-tone variation sets.
 */
@ApiSerializable
data class EmojisMetaDTO(
    val version: String,
    val emojiCategoryCount: List<EmojiCategoryCount>,
    val emojiVariationSet: List<EmojiVariationSet>,
    val variationSets: List<List<String>>,
    val variationShortNames: List<String>
)

package circlet.completion.emojis

/**
 * What the emoji picker shows, for one emoji version: how many emojis each category has, which variation set
 * an emoji takes (its index into [variationSets]), the variation sets, and the short names of the variations.
 */
data class EmojiPickerInfo(
    val version: String,
    val categoryCount: Map<String, Int>,
    val variationSet: Map<String, Int>,
    val variationSets: List<List<String>>,
    val variationShortNames: List<String>
)

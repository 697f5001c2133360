/*
 * Fixed emoji picker data: one variation set built from the five skin-tone short names, with no
 * emojis assigned to it and no category counts.
 */
package circlet.completion.emojis

/**
 * The picker data of emoji version 13.0, for servers that do not serve their emoji meta: the five skin-tone
 * variations (one variation set). The per-category counts and the emojis that take the skin tones are not bundled
 * here, so on such servers the picker shows no category sizes and offers no skin tones.
 */
object EmojiData13 {
    val variationShortNames: List<String> = listOf("skin-tone-2", "skin-tone-3", "skin-tone-4", "skin-tone-5", "skin-tone-6")

    /**
     * The single set reuses the short-name list, so its index 0 lines up with index 0 of
     * emojiVariationSet.
     */
    val variationSets: List<List<String>> = listOf(variationShortNames)

    /** For each variation set (by index), the emojis that take it. */
    val emojiVariationSet: List<List<String>> = listOf(emptyList())

    val emojiCategoryCount: Map<String, Int> = emptyMap()
}

package platform.common

/**
 * Emojis in a message text: ":name:", optionally with a variation (skin tone) as ":name::skin-tone-N:".
 */
object EmojiCommon {
    private val EMOJI_RE = Regex(":([a-z0-9_+\\-]+(?:::[a-z0-9_\\-]+)?):")

    /** Each emoji of [text] (its name, with the variation when written) and its range. */
    fun findMatches(text: String): List<Pair<String, IntRange>> =
        EMOJI_RE.findAll(text).map { it.groupValues[1] to it.range }.toList()

    /**
     * [text] with the emojis of [matches] written in their known form: a variation that is not among the base
     * emoji's [variations] falls back to the base emoji.
     */
    fun doDecorate(text: String, matches: List<Pair<String, IntRange>>, variations: (String) -> List<String>): String {
        val sb = StringBuilder(text)
        for ((name, range) in matches.sortedByDescending { it.second.first }) {
            val base = name.substringBefore("::")
            val known = if (base == name || name in variations(base)) name else base
            sb.replace(range.first, range.last + 1, ":$known:")
        }
        return sb.toString()
    }
}

package runtime.matchers

/**
 * Whether a token matched, and whether the match begins a word; wordStart defaults to false.
 */
private data class TokenMatchInfo(
    val matches: Boolean,
    val wordStart: Boolean = false
)

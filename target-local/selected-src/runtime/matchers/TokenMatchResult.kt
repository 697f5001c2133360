package runtime.matchers

/**
 * Like TokenMatchInfo, plus caseIgnored, which defaults to true unless set.
 */
internal data class TokenMatchResult(
    val matches: Boolean,
    val wordStart: Boolean = false,
    val caseIgnored: Boolean = true
)

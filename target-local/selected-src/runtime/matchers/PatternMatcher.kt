package runtime.matchers

interface PatternMatcher {
    fun isEmpty(): Boolean
    fun isNotEmpty(): Boolean
    fun matchResult(value: String): Int
    fun match(value: String): Boolean
    fun match(value: List<String>): Boolean
    fun withPattern(text: String): PatternMatcher
    fun withMaxMatch(maxMatch: Int): PatternMatcher
    fun withMinMatch(minMatch: Int): PatternMatcher
    fun withContextPrefix(prefix: String?): PatternMatcher
    fun withContextSuffixes(vararg suffixes: String): PatternMatcher
    fun highlightText(text: String, handler: (highlight: Boolean, text: String) -> String): String
    fun highlightText(text: String): String
    fun highlight(text: String, handler: (highlight: Boolean, text: String) -> Unit)
    fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>>
    fun preprocessText(pattern: String): String

    val text: String
    val tokens: List<String>
    val tokensCount: Int
    val cleanText: String
    val ignoreTrailingSpace: Boolean
}

/**
 * Flips bit 30 and keeps every other bit, so applying it twice gives back the input. For example,
 * 5 becomes 0x40000005, and 0x40000005 becomes 5.
 */
fun match(match: Int) = match and 0xBFFFFFFF.toInt() or (0x40000000 xor (match and 0x40000000))

/**
 * Shared matcher built from an empty pattern, using the default ignoreTrailingSpace of true.
 */
val emptyMatcher: PatternMatcher = ClientMatcher("")

/**
 * True only for matchers built as PatternMatcherImpl; ClientMatcher and any other implementation
 * report false.
 */
fun PatternMatcher.isNew(): Boolean {
    return this is PatternMatcherImpl
}

fun patternMatcher(
    pattern: String,
    ignoreTrailingSpace: Boolean = true,
    useUpdatedImplementation: Boolean = false
): PatternMatcher {
    // Defaults to ClientMatcher unless useUpdatedImplementation is true.
    return when (useUpdatedImplementation) {
        true -> PatternMatcherImpl(pattern = pattern, ignoreTrailingSpace = ignoreTrailingSpace)
        else -> ClientMatcher(pattern = pattern, ignoreTrailingSpace = ignoreTrailingSpace)
    }
}

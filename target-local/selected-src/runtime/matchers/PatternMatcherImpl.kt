package runtime.matchers

import kotlin.text.endsWith

private val separatorsArr = charArrayOf(' ', '-', '_', '$', '!', '+', '(', ')', '\\', '.', '*', '/')

/**
 * Set view of the separator characters, for membership checks.
 */
private val uniqueSeparators = separatorsArr.toSet()

/**
 * Trims the suffix only when present, optionally ignoring case. For example, "Foo.KT" minus ".kt"
 * with ignoreCase gives "Foo.".
 */
private fun String.removeSuffix(suffix: String, ignoreCase: Boolean): String {
    return if (endsWith(suffix, ignoreCase)) substring(0, length - suffix.length) else this
}

/** The score of a value that all (non-context) tokens match; quality points are added on top. */
private const val MATCHED = 0x80000

/**
 * Matches a query against names: the query's words (tokens) each have to match the value, at a
 * word start ("bar" in "foo-bar"), as camel humps ("fB" in "fooBar"), or anywhere (weakest).
 * [matchResult] is 0 for no match, else at least 0x80000 plus quality points: 3 for a whole word,
 * 2 for a word-start prefix, 1 for camel humps, 0 for a substring, +1 when the case matches too,
 * and 0x100 when the whole value equals the query. [minMatch]/[maxMatch] bound the results; a
 * query ending in one of [contextSuffixes] also matches without it, and a leading [contextPrefix] is
 * dropped from the query.
 */
class PatternMatcherImpl(
    pattern: String,
    override val ignoreTrailingSpace: Boolean = true,
    private val maxMatch: Int = Int.MAX_VALUE,
    private val minMatch: Int = 1,
    private val contextPrefix: String? = null,
    private val contextSuffixes: List<String> = emptyList(),
) : PatternMatcher {
    override val text: String = pattern
    override val cleanText: String = preprocessText(pattern)
    override val tokens: List<String> = cleanText.split(' ').filter { it.isNotEmpty() }
    override val tokensCount: Int get() = tokens.size

    /** A trailing space (when not ignored) asks the last token to be a whole word. */
    private val lastTokenWhole = !ignoreTrailingSpace && text.endsWith(' ') && tokens.isNotEmpty()

    override fun isEmpty(): Boolean = tokens.isEmpty()
    override fun isNotEmpty(): Boolean = !isEmpty()

    override fun preprocessText(pattern: String): String {
        val trimmed = pattern.trim()
        val withoutPrefix = contextPrefix?.let { trimmed.removePrefix(it) } ?: trimmed
        return withoutPrefix.split(' ').filter { it.isNotEmpty() }.joinToString(" ")
    }

    private fun copy(
        pattern: String = text, maxMatch: Int = this.maxMatch, minMatch: Int = this.minMatch,
        contextPrefix: String? = this.contextPrefix, contextSuffixes: List<String> = this.contextSuffixes,
    ) = PatternMatcherImpl(pattern, ignoreTrailingSpace, maxMatch, minMatch, contextPrefix, contextSuffixes)

    override fun withPattern(text: String): PatternMatcher = copy(pattern = text)
    override fun withMaxMatch(maxMatch: Int): PatternMatcher = copy(maxMatch = maxMatch)
    override fun withMinMatch(minMatch: Int): PatternMatcher = copy(minMatch = minMatch)
    override fun withContextPrefix(prefix: String?): PatternMatcher = copy(contextPrefix = prefix)
    override fun withContextSuffixes(vararg suffixes: String): PatternMatcher = copy(contextSuffixes = suffixes.toList())

    override fun match(value: String): Boolean = matchResult(value) > 0
    override fun match(value: List<String>): Boolean = match(value.joinToString(" "))

    override fun matchResult(value: String): Int {
        if (isEmpty()) return minMatch.coerceAtMost(maxMatch)
        val matches = matchTokens(value) ?: return 0
        val starts = wordStarts(value).toSet()
        var score = MATCHED
        matches.forEach { (result, ranges) -> score += quality(value, starts, result, ranges) }
        if (value.trim().equals(cleanText, ignoreCase = true)) score += 0x100
        return if (score < minMatch) 0 else score.coerceAtMost(maxMatch)
    }

    override fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>> {
        val highlighted = BooleanArray(value.length)
        matchTokens(value)?.forEach { (_, ranges) -> ranges.forEach { r -> r.forEach { highlighted[it] = true } } }
        return sequence {
            var start = 0
            for (i in 1..value.length) {
                if (i == value.length || highlighted[i] != highlighted[start]) {
                    yield(highlighted[start] to (start until i))
                    start = i
                }
            }
        }
    }

    override fun highlight(text: String, handler: (highlight: Boolean, text: String) -> Unit) {
        matchRanges(text).forEach { (highlight, range) -> handler(highlight, text.substring(range)) }
    }

    override fun highlightText(text: String, handler: (highlight: Boolean, text: String) -> String): String =
        buildString { highlight(text) { highlight, part -> append(handler(highlight, part)) } }

    override fun highlightText(text: String): String =
        highlightText(text) { highlight, part -> if (highlight) "<b>$part</b>" else part }

    private fun quality(value: String, starts: Set<Int>, result: TokenMatchResult, ranges: List<IntRange>): Int {
        val wholeWord = ranges.size == 1 && result.wordStart && wordEnd(value, starts, ranges[0].first) == ranges[0].last + 1
        val points = when {
            wholeWord -> 3
            result.wordStart && ranges.size == 1 -> 2
            result.wordStart -> 1
            else -> 0
        }
        return points + if (result.caseIgnored) 0 else 1
    }

    /**
     * For each token, how and where it matched; null if a token fails. A query ending in one of the
     * context suffixes ("alpha team") may also match without it.
     */
    private fun matchTokens(value: String): List<Pair<TokenMatchResult, List<IntRange>>>? {
        matchAll(value, tokens, lastTokenWhole)?.let { return it }
        for (suffix in contextSuffixes) {
            val rest = cleanText.removeSuffix(suffix, ignoreCase = true)
            if (rest != cleanText && (rest.isEmpty() || rest.endsWith(' '))) {
                matchAll(value, rest.split(' ').filter { it.isNotEmpty() }, false)?.let { return it }
            }
        }
        return null
    }

    private fun matchAll(value: String, tokens: List<String>, lastWhole: Boolean): List<Pair<TokenMatchResult, List<IntRange>>>? {
        val starts = wordStarts(value)
        val startSet = starts.toSet()
        return tokens.mapIndexed { index, token ->
            matchToken(value, starts, startSet, token, lastWhole && index == tokens.lastIndex) ?: return null
        }
    }

    private fun matchToken(value: String, starts: List<Int>, startSet: Set<Int>, token: String, whole: Boolean): Pair<TokenMatchResult, List<IntRange>>? {
        for (start in starts) {
            if (value.regionMatches(start, token, 0, token.length, ignoreCase = true) &&
                (!whole || wordEnd(value, startSet, start) == start + token.length)) {
                val caseIgnored = !value.regionMatches(start, token, 0, token.length)
                return TokenMatchResult(true, wordStart = true, caseIgnored = caseIgnored) to listOf(start until start + token.length)
            }
        }
        if (whole) return null
        humps(value, starts, startSet, token, 0, 0)?.let { ranges ->
            return TokenMatchResult(true, wordStart = true, caseIgnored = true) to ranges
        }
        val at = value.indexOf(token, ignoreCase = true)
        if (at >= 0) {
            val caseIgnored = !value.regionMatches(at, token, 0, token.length)
            return TokenMatchResult(true, wordStart = false, caseIgnored = caseIgnored) to listOf(at until at + token.length)
        }
        return null
    }

    /** Matches token[from..] as prefixes of consecutive-or-later words, starting with word [wordIndex]. */
    private fun humps(value: String, starts: List<Int>, startSet: Set<Int>, token: String, from: Int, wordIndex: Int): List<IntRange>? {
        if (from == token.length) return emptyList()
        for (w in wordIndex until starts.size) {
            val start = starts[w]
            val maxLength = minOf(wordEnd(value, startSet, start) - start, token.length - from)
            for (length in maxLength downTo 1) {
                if (value.regionMatches(start, token, from, length, ignoreCase = true)) {
                    humps(value, starts, startSet, token, from + length, w + 1)?.let { return listOf(start until start + length) + it }
                }
            }
        }
        return null
    }

    private fun wordStarts(value: String): List<Int> = value.indices.filter { i ->
        val c = value[i]
        c !in uniqueSeparators && (i == 0 || value[i - 1] in uniqueSeparators ||
            (c.isUpperCase() && !value[i - 1].isUpperCase()) ||
            (c.isLetterOrDigit() && !value[i - 1].isLetterOrDigit()) ||
            (c.isDigit() != value[i - 1].isDigit()))
    }

    private fun wordEnd(value: String, starts: Set<Int>, start: Int): Int {
        var end = start + 1
        while (end < value.length && value[end] !in uniqueSeparators && end !in starts) end++
        return end
    }
}

package circlet.common.mentions

import libraries.collections.Trie
import runtime.stringUtils.UnicodeCharGroup
import runtime.stringUtils.getUnicodeGroup
import runtime.stringUtils.isNumeric
import runtime.stringUtils.isUpperCase

/**
 * Matches registered prefixes such as "ABC-" and accepts a short run of digits, upper-case Latin
 * letters or dashes after them as an entity id.
 */
abstract class ExternalEntityPatternsTrie<T : Any> : Trie<T>(ignoreCase = false) {

    fun getMatch(word: String): Pair<String, List<T>>? {
        val trimmed = word.trim()
        val result = searchMaxPrefix(trimmed).result ?: return null

        val (prefixRange, matchedEntries) = result
        // A bare prefix with nothing after it is rejected; at least one character must follow the
        // matched prefix.
        if (prefixRange.last < trimmed.length - 1) {
            // Trailing dashes are dropped before checking, so "ABC-12-" is judged by "12", while
            // "ABC--" leaves an empty suffix and fails.
            val suffix = trimmed.substring(prefixRange.last + 1).trimEnd('-')
            // Only the suffix length is limited here; the prefix length is unbounded, unlike
            // findAll, which caps the whole entry at 50.
            if (suffix.length in 1..10 && suffix.all { it.canBePartOfExternalId }) {
                return Pair(trimmed, matchedEntries)
            }
        }

        return null
    }

    /**
     * Search for entries in the trie as prefixes of the provided [text], starting from words, that start at the given indices [wordBoundaries].
     *
     * Entries are matched as prefixes, and are considered as families of entities.
     * E.g. if "DDPROD-" was found while searching for keyword "DDPROD-4157", it's successor will be found: "4157".
     *
     * @return List of non-nil transformations from [onFound].
     */
    fun <R : Any> findAll(text: String, wordBoundaries: List<Int>, onFound: (foundText: String, range: IntRange, List<T>) -> R?): List<R> {
        // text.length is added so a match that runs to the end of the text counts as ending on a
        // word boundary.
        val wordBoundariesSet = wordBoundaries.toSet() + text.length
        return wordBoundaries.mapNotNull { startIx ->
            val result = searchMaxPrefix(text, startIx).result ?: return@mapNotNull null
            val (prefixRange, matchedEntries) = result
            val maxSuffixLen = 10
            var endIx = prefixRange.last + 1
            // Extends past the prefix by at most maxSuffixLen id characters, e.g. prefix ending at
            // index 6 allows endIx up to 17.
            while (endIx < text.length && text[endIx].canBePartOfExternalId && endIx - prefixRange.last - 1 < maxSuffixLen) {
                endIx += 1
            }

            // A single trailing dash is excluded from the entry, so "ABC-12-" yields "ABC-12" only
            // if that end is a boundary.
            if (text[endIx - 1] == '-') {
                endIx -= 1
            }

            val entryLen = endIx - prefixRange.first
            val suffixLength = endIx - prefixRange.last - 1
            // Matches whose id does not end exactly at a word boundary are dropped, so "ABC-12x"
            // is not found.
            if (suffixLength > 0 && endIx in wordBoundariesSet && entryLen in 1..50) {
                val entryRange = prefixRange.first until endIx
                val foundText = text.substring(entryRange)
                onFound(foundText, entryRange, matchedEntries)
            } else {
                null
            }
        }
    }

    private val Char.canBePartOfExternalId: Boolean
        get() = isNumeric(this) || (getUnicodeGroup(this) == UnicodeCharGroup.LATIN && isUpperCase(this)) || this == '-'
}

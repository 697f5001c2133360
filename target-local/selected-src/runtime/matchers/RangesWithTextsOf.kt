package runtime.matchers

/**
 * Each occurrence of [strings] in [text] with its range, in text order. Earlier strings win where occurrences
 * overlap, so callers put the longest first.
 */
fun rangesWithTextsOf(text: String, strings: List<String>): List<Pair<String, IntRange>> {
    val found = ArrayList<Pair<String, IntRange>>()
    for (s in strings) {
        if (s.isEmpty()) continue
        var ix = text.indexOf(s)
        while (ix >= 0) {
            val range = ix until ix + s.length
            if (found.none { (_, r) -> r.first <= range.last && range.first <= r.last }) found += s to range
            ix = text.indexOf(s, ix + 1)
        }
    }
    return found.sortedBy { it.second.first }
}

package circlet.client.api

/**
 * The mentions the server's patterns find in [text], each with its range, in text order; where two
 * matches overlap, the one that starts first (or, at the same start, the longer one) stands.
 */
fun findAll(patterns: List<Regex>, text: String): List<Pair<String, IntRange>> {
    val matches = patterns.flatMap { pattern -> pattern.findAll(text).map { it.value to it.range }.toList() }
        .sortedWith(compareBy<Pair<String, IntRange>> { it.second.first }.thenByDescending { it.second.last })
    val result = ArrayList<Pair<String, IntRange>>()
    for (match in matches) {
        if (match.first.isEmpty()) continue
        val last = result.lastOrNull()
        if (last == null || match.second.first > last.second.last) result.add(match)
    }
    return result
}

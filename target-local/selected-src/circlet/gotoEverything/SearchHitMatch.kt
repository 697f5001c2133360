package circlet.gotoEverything

/**
 * The kind of line a search hit shows.
 */
enum class SearchHitMatchType { Title, Secondary, Regular, CodeSnippet }

/**
 * One line of a search hit; the text may hold the query's highlighting.
 */
data class SearchHitMatch(val text: String, val type: SearchHitMatchType)

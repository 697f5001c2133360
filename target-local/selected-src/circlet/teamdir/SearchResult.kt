package circlet.teamdir

/**
 * One hit of a directory search: [item] found under [key] (its id [id]), ranked by [score] (higher first).
 */
class SearchResult<T>(val key: String, val item: T, val id: String, val score: Int)

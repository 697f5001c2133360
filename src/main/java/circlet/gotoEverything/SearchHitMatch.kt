package circlet.gotoEverything

import circlet.client.api.UserStatusBadge
import runtime.reactive.Property

/**
 * The kind of line a search hit shows.
 */
enum class SearchHitMatchType { Title, Secondary, Regular, CodeSnippet }

/**
 * One line of a search hit; the text may hold the query's highlighting. A member's line carries the member's status [badge].
 */
data class SearchHitMatch(val text: String, val type: SearchHitMatchType, val badge: Property<UserStatusBadge?>? = null)

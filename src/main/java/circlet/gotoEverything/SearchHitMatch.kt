package circlet.gotoEverything

import circlet.client.api.UserStatusBadge
import runtime.reactive.Property

/**
 * The kind of line a search hit shows.
 */
enum class SearchHitMatchType { Title, Secondary, Regular, CodeSnippet }

/**
 * One line of a search hit; the text may hold the query's highlighting. A line may carry [details] (a message's time) and a
 * member's line the member's status [badge].
 */
data class SearchHitMatch(
    val text: String,
    val type: SearchHitMatchType,
    val details: String? = null,
    val badge: Property<UserStatusBadge?>? = null
)

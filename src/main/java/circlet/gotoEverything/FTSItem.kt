/*
 * Describes how a full-text search hit is shown: its icon, lines, target location, quick links and
 * breadcrumbs. The item is a SortableItem with a key and a weight; ftsScore turns a missing score
 * into zero for ranking.
 */
package circlet.gotoEverything

import circlet.m2.ui.ChatIcon
import platform.client.ui.FontIcon
import runtime.batchSource.SortableItem
import runtime.routing.Location

/**
 * How a full-text search hit shows its icon: round for people; [completeResourcePath] when the icon's
 * resource path is relative to the server.
 */
class FTSItemIcon(val iconType: ChatIcon, val isRound: Boolean = false, val completeResourcePath: Boolean = false) {
    /**
     * A plain font icon is wrapped as a chat icon that is not round and whose resource path is
     * used as given.
     */
    constructor(icon: FontIcon) : this(ChatIcon.FontIcon(icon))
}

/**
 * A link shown under a hit, straight to a part of the found entity.
 */
class SearchHitLink(val text: String, val location: Location, val icon: FontIcon? = null)

/**
 * A step of the path above a hit (its channel, its thread), leading to [location].
 */
class FTSBreadcrumb(val text: String, val location: Location, val icon: ChatIcon? = null)

/**
 * One full-text search hit as the search list shows it: its lines ([matches]), where it leads, and the
 * quick links and path above it. Ordered by [weight], then by the server's [score].
 */
data class FTSItem(
    override val key: String,
    override val weight: Int,
    val score: Double?,
    val icon: FTSItemIcon,
    val location: Location?,
    val matches: List<SearchHitMatch>,
    val fastLinks: List<SearchHitLink> = emptyList(),
    val breadcrumbs: List<FTSBreadcrumb> = emptyList()
) : SortableItem {
    /** The server's score of the hit (0 when it gave none). */
    val ftsScore: Double get() = score ?: 0.0
}

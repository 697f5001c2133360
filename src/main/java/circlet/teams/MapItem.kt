/*
 * Models map entries as a sealed pair. MarkedMapItem carries a point, UnmarkedMapItem reports
 * null, and both take their id from the member location. NumberedMarkedMapItem wraps a marked item
 * with its display number.
 */
package circlet.teams

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberLocation

/**
 * A member of a location as shown on the location's map: marked when the member has a point on the map, unmarked
 * otherwise. An item is known by its member location's id, which stays the same when it gains or loses its point.
 */
sealed interface MapItem {
    val memberLocation: TD_MemberLocation
    val point: TD_LocationMapPoint?
    val id: String get() = memberLocation.id
}

/**
 * Equality covers both the point and the location, so moving a point gives an unequal item with
 * the same id.
 */
data class MarkedMapItem(override val point: TD_LocationMapPoint, override val memberLocation: TD_MemberLocation) : MapItem

data class UnmarkedMapItem(override val memberLocation: TD_MemberLocation) : MapItem {
    override val point: TD_LocationMapPoint? get() = null
}

/**
 * A marked item with its number on the map (1-based, in list order).
 */
data class NumberedMarkedMapItem(val number: Int, val item: MarkedMapItem)

/*
 * A view model for one location's floor map that keeps the location, its map, the map image, the
 * member items and the selection as reactive properties. reload fetches everything from the team
 * directory and member-point services, then writes it to the properties while isLoading is raised.
 * Mutating methods first call a service, then patch items in place and fire markedItemsChanged or
 * unmarkedItemsChanged; markedItems and unmarkedItems are derived from items. Two undo managers
 * hand out lifetimes for deleted maps and deleted marks.
 */
package circlet.teams

import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationMap
import circlet.client.api.TD_MemberInLocationMap
import circlet.client.api.TeamDirectory
import circlet.client.api.td.LocationMapMemberPoints
import circlet.platform.api.KOption
import libraries.collections.replaceAt
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import platform.common.IntPositionPx2d
import runtime.batch.batchAll
import runtime.reactive.Signal
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class LocationMapVM(
    location: TD_Location,
    private val td: TeamDirectory,
    private val locationMapMemberPoints: LocationMapMemberPoints,
    private val loadLocationMapImage: suspend (mapInfo: TD_LocationMap) -> LocationMapImage?,
    private val includeUnmarked: Boolean,
    override val lifetime: LifetimeSource
) : Lifetimed {
    val locationId = location.id

    val isLoading = mutableProperty(true)

    /**
     * Notify that [Unit] map is deleted
     */
    private val deletedMapUndoManager = UndoLifetimeManager<Unit>(this.lifetime)

    /**
     * Notify that item with id [String] is deleted
     */
    private val deletedItemsUndoManager = UndoLifetimeManager<String>(this.lifetime)

    val items = mutableProperty<List<MapItem>>(emptyList())

    val location = mutableProperty(location)
    val locationMap = mutableProperty<TD_LocationMap?>(null)
    val locationMapImage = mutableProperty<LocationMapImage?>(null)
    val selectedItem = mutableProperty<SelectedMapItem?>(null)

    val markedItemsChanged = Signal.create<MarkedMapItem>()
    val unmarkedItemsChanged = Signal.create<UnmarkedMapItem>()

    // marked items numbered in the order they appear in the list
    val markedItems = map(items) { list ->
        list.filterIsInstance<MarkedMapItem>().mapIndexed { index, item -> NumberedMarkedMapItem(index + 1, item) }
    }
    /**
     * Splits the same list as markedItems. For items [Marked A, Unmarked B, Marked C], markedItems
     * gives A as 1 and C as 2, and this gives [B]. Both recompute whenever items changes.
     */
    val unmarkedItems = map(items) { list -> list.filterIsInstance<UnmarkedMapItem>() }

    /**
     * Until this runs, items is empty and isLoading stays true.
     */
    suspend fun init() {
        reload()
    }

    suspend fun alterLocationMap(attachmentId: String) {
        td.alterLocationMap(locationId, attachmentId)
        // Pending undo lifetimes of both kinds are ended before reloading, so earlier map or mark
        // deletions are no longer tracked.
        deletedMapUndoManager.terminateAll()
        deletedItemsUndoManager.terminateAll()
        reload()
    }

    /**
     * Clears mapId by sending an explicit null value. The returned lifetime comes from the map
     * undo manager; the caller must keep the old map id to pass to undoLocationMapDeletion.
     */
    suspend fun deleteLocationMap(): Lifetime {
        td.updateLocation(locationId, mapId = KOption.value(null))
        val lifetime = deletedMapUndoManager.create(Unit)
        reload()
        return lifetime
    }

    suspend fun undoLocationMapDeletion(previousMapId: String) {
        td.updateLocation(locationId, mapId = KOption.value(previousMapId))
        reload()
    }

    /**
     * Every fetch finishes before any property is written, so a failure (for example
     * NoSuchElementException for a missing location) leaves the previous state intact. The
     * exception still propagates, and finally always lowers isLoading.
     */
    private suspend fun reload() {
        isLoading.value = true

        try {
            val location = td.locationById(locationId)
                ?: throw NoSuchElementException("Unable to find location with id=${locationId}")

            val locationMap = location.mapId?.let { td.locationMap(it) }
            val locationMapImage = locationMap?.let { loadLocationMapImage(it) }
            val locationMapMembers = locationMapMemberPoints.locationMapMembers(batchAll, location.id, includeUnmarked).data

            this.location.value = location
            this.locationMap.value = locationMap
            this.locationMapImage.value = locationMapImage
            this.items.value = membersToItems(locationMapMembers)
        }
        finally {
            isLoading.value = false
        }
    }

    /**
     * Needs a loaded map and fails with IllegalStateException otherwise. The item's pending
     * mark-deletion undo is ended first.
     */
    suspend fun alterItemLocation(item: MapItem, coordinates: IntPositionPx2d) {
        val locationMapId = locationMap.value?.id ?: error("Unable to alter item location as location has no uploaded plan")
        deletedItemsUndoManager.terminate(item.id)
        // Captured before the service call, because point is replaced below.
        val isCreatingNewPoint = item.point?.id == null
        // falls back to creating a point when there is none or the update resolves to nothing
        val point = item.point?.let {
            locationMapMemberPoints.updateMemberLocationPoint(it.id, coordinates.x, coordinates.y).resolve()
        } ?: locationMapMemberPoints.createMemberLocationPoint(item.memberLocation.id, coordinates.x, coordinates.y, locationMapId).resolve()
        // Looked up after the suspending calls. Replacing in place keeps list order, so the item
        // keeps its number in markedItems.
        val itemIndex = items.value.indexOfFirst { it.id == item.id }
        val markedItem = MarkedMapItem(point = point, memberLocation = item.memberLocation)
        if (itemIndex == -1) {
            // it is strange situation, but ok, we can process it
            items.value = items.value + markedItem
        }
        else {
            items.value = items.value.replaceAt(itemIndex, markedItem)
        }

        if (isCreatingNewPoint) { // fire only add point event
            markedItemsChanged.fire(markedItem)
        }
    }

    /**
     * Sends delete = true and swaps in an unmarked item at the same index. The returned lifetime
     * is keyed by the item id, so a later alterItemLocation for that item terminates it.
     */
    suspend fun deleteMark(item: MarkedMapItem): LifetimeSource {
        locationMapMemberPoints.deleteMemberLocationPoint(item.point.id, delete = true)
        val unmarkedItem = UnmarkedMapItem(item.memberLocation)
        items.value = items.value.replaceAt(getIndex(item), unmarkedItem)
        unmarkedItemsChanged.fire(unmarkedItem)
        return deletedItemsUndoManager.create(item.id)
    }

    /**
     * Sends delete = false for the same point and puts the original marked item back where the
     * unmarked one sits.
     */
    suspend fun undoMarkDeletion(item: MarkedMapItem) {
        locationMapMemberPoints.deleteMemberLocationPoint(item.point.id, delete = false)
        items.value = items.value.replaceAt(getIndex(item), item)
        markedItemsChanged.fire(item)
    }

    /**
     * Throws IllegalArgumentException when no item with that id is in items.
     */
    private fun getIndex(prevItem: MapItem): Int {
        val index = items.value.indexOfFirst { it.id == prevItem.id }
        require(index != -1) {
            "Item with id ${prevItem.id} is not found"
        }
        return index
    }

    /**
     * Members without a locationMapPoint become unmarked items. Input order is kept, and that
     * order decides the numbering in markedItems.
     */
    private fun membersToItems(members: List<TD_MemberInLocationMap>): List<MapItem> {
        return members.map {
            val point = it.locationMapPoint
            if (point == null) {
                UnmarkedMapItem(it.memberLocation)
            }
            else {
                MarkedMapItem(point, it.memberLocation)
            }
        }
    }
}

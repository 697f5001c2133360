package circlet.gotoEverything

import circlet.client.api.FTSQueryFilter
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.SearchAreaModel

data class SearchArea(
    val key: String,
    val displayName: String?,
    val subAreas: List<SearchArea>?,
    val filter: FTSQueryFilter? = null,
    val filterBuilder: FTSQueryFilterBuilder? = null,
    val entityKey: Boolean,
    val originalDisplayName: String? = displayName,
    val lastInput: String? = null,
    val previousValue: SearchArea? = null,
    val additional: Boolean = false,
    val reorderOnClient: Boolean = true
) {
    /**
     * Secondary form for leaf areas: no sub-areas, and entityKey defaults to true only when
     * neither a filter nor a builder is given.
     */
    constructor(
        key: String, displayName: String?, filter: FTSQueryFilter? = null,
        filterBuilder: FTSQueryFilterBuilder? = null, entityKey: Boolean = filter == null && filterBuilder == null,
        additional: Boolean = false, reorderOnClient: Boolean = true
    ) : this(
        key = key, displayName = displayName, subAreas = null, filter = filter, filterBuilder = filterBuilder,
        entityKey = entityKey, originalDisplayName = displayName, additional = additional, reorderOnClient = reorderOnClient,
    )

    /**
     * False only while a builder is present and its filter has not been produced yet.
     */
    val completed: Boolean
        get() = filterBuilder == null || filter != null

    /**
     * Null or empty displayName makes the area unselectable.
     */
    val selectable: Boolean
        get() = displayName.isNullOrEmpty().not()
}

/**
 * The server's search area as the client narrows by it: an area with a filter filters, one without
 * stands for its entity key; its sub-areas are the areas it can be narrowed to further.
 */
fun SearchAreaModel.toSearchArea(): SearchArea = SearchArea(key, displayName, subAreas?.map { it.toSearchArea() }, filter, entityKey = filter == null)

package circlet.gotoEverything

import circlet.client.api.FTSQueryFilter
import circlet.client.api.GoToTagSectioned
import circlet.client.api.SearchAreaModel
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.findEverything
import circlet.client.api.impl.fullTextSearch
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchField
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.filter
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.reactive.toProperty

class SearchVm(override val lifetime: Lifetime, val client: KCircletClient, val me: MutableProperty<TD_MemberProfile>, val preferredLanguage: String, val featureFlags: FeatureFlagsVm) : Lifetimed {
    internal val ftsEntities = mutableProperty<List<SearchAreaModel>>(emptyList())
    internal val advancedSearchEntitiesInternal = mutableProperty<List<SearchEntityModel>>(emptyList())
    private val defaultGlobalArea = SearchArea("global", "", emptyList(), null, null, false)
    internal val searchEntitiesInternal = mutableProperty<Map<String, List<SearchField>>>(emptyMap())

    val gotoTags = mutableProperty<List<GoToTagSectioned>>(emptyList())

    val gotoReady = mutableProperty(false)
    val ftsReady = mutableProperty(false)

    // Only areas allowed by their enabling / disabling feature flags
    val searchAreas: Property<Map<String, SearchArea>> = lifetime.derived {
        // An area stays only if its enabling flag (when set) is on and its disabling flag (when
        // set) is off. Reading the flags through live re-filters whenever a flag changes. An empty
        // result is dropped so it never replaces an already built map.
        ftsEntities.live
            .filter { area ->
                val enabled = area.enabledFeatureName?.let { feature -> featureFlags.isEnabled(feature).live } ?: true
                enabled && (area.disabledFeatureName?.let { feature -> !featureFlags.isEnabled(feature).live } ?: true)
            }
    }.filter { it.isNotEmpty() }
        .map { models -> models.map { it.toSearchArea() }.associateBy { it.key } }
        .toProperty(lifetime, emptyMap())

    /**
     * Until a map containing "global" arrives, this holds defaultGlobalArea. A later map without
     * "global" leaves the previous value in place.
     */
    val globalArea: Property<SearchArea> = searchAreas.filter { it["global"] != null }.map { it["global"] ?: defaultGlobalArea }.toProperty(lifetime, defaultGlobalArea)

    val recentLocations by lazy { RecentLocationsVm(client) }

    init {
        launch(lifetime, Ui, "GoToVm") {
            // Retries until the request succeeds. gotoReady turns true only after gotoTags is
            // filled.
            backoff {
                gotoTags.value = client.api.findEverything().optionTagsSections() ?: emptyList()
                gotoReady.value = true
            }
        }

        launch(lifetime, Ui, "SearchVm") {
            backoff {
                ftsEntities.value = client.api.fullTextSearch().searchAreas() ?: emptyList()
                ftsReady.value = true
            }
        }
    }

    val searchEntities: Property<Map<String, List<SearchField>>>
        get() = searchEntitiesInternal

    val advancedSearchEntities: MutableProperty<List<SearchEntityModel>>
        get() = advancedSearchEntitiesInternal

    /**
     * Returns null when this area's key is absent from the current searchAreas. Without filters,
     * only entity-key sub-areas are kept.
     */
    private fun SearchArea.searchSubAreas(withFilters: Boolean): List<SearchArea>? =
        searchAreas.value[key]?.subAreas?.filter { withFilters || it.entityKey }

    /**
     * Returns the last area that is not skipped, or null when areas is null, empty or every area
     * is skipped.
     */
    private fun getContextArea(areas: Iterable<SearchArea>?, withSelected: Boolean): SearchArea? =
        areas?.fold<SearchArea, SearchArea?>(null) { acc, area ->
            val searchSubAreas = area.searchSubAreas(!withSelected)
            val isSelect = !withSelected || !area.entityKey
            val isEmptySubAreas = searchSubAreas.isNullOrEmpty()
            val isSelectableArea = (!area.entityKey || !area.selectable)
            // An area is skipped when it has no matching sub-areas and is not a selectable entity
            // key. With withSelected, an entity-key area is never skipped.
            val isSkip = isSelect && isEmptySubAreas && isSelectableArea
            if (isSkip) acc else area
        }

    private fun getSubAreas(area: SearchArea?, withSelected: Boolean): List<SearchArea> =
        area?.let {
            if (withSelected && it.entityKey) {
                listOf(it)
            } else {
                it.searchSubAreas(!withSelected) ?: emptyList()
            }
        } ?: emptyList()

    private fun getSubAreas(query: SearchQuery?, areas: Iterable<SearchArea>?, withSelected: Boolean): List<SearchArea> {
        val contextArea = getContextArea(areas, withSelected)
        return getSubAreas(contextArea, withSelected).let { subAreas ->
            val subAreasKeys = subAreas.mapTo(mutableSetOf()) { it.key }
            // Context of the areas listed before the chosen context area, compared by equality.
            val areaBeforeContextArea = getContextArea(areas?.takeWhile { it != contextArea }, withSelected)
            val areaBeforeContextAreaSubAreasKeys = getSubAreas(areaBeforeContextArea, false).map { it.key }.toSet()
            val contextAreaInCurrentSubAreas = areaBeforeContextArea?.let { it.key in subAreasKeys } ?: false
            val selectedAreas = query?.searchAreas?.map { it.key }?.toSet()
            subAreas.filterNot {
                if (it.entityKey) {
                    // Entity-key sub-areas survive only if the preceding context also offers them.
                    it.key !in areaBeforeContextAreaSubAreasKeys
                } else {
                    // Drops areas the query already selects, and, when the preceding context is
                    // itself a sub-area here, those that context does not offer.
                    return@filterNot selectedAreas?.contains(it.key) ?: false || (contextAreaInCurrentSubAreas && it.key !in areaBeforeContextAreaSubAreasKeys)
                }
            }
        }
    }

    /**
     * Key - area key
     * Value - area objects
     */
    fun getSubAreasMap(areas: Iterable<SearchArea>?) = getSubAreas(null, areas, false).associateBy { it.key }

    fun getQuerySubAreas(query: SearchQuery?) = getSubAreas(query, query?.searchAreas, false)
    fun getContextArea(query: SearchQuery?) = getContextArea(query?.searchAreas, false)

    fun getQueryEntities(query: SearchQuery?) = getSubAreas(query, query?.searchAreas, true).filter(SearchArea::entityKey)
    fun getQueryEntitiesKeys(query: SearchQuery?) = getQueryEntities(query).map { it.key }

    fun getQueryFilter(query: SearchQuery?): List<FTSQueryFilter>? =
        query?.filter ?: query?.searchAreas?.mapNotNull { searchAreas.value[it.key]?.filter }
}

package circlet.gotoEverything

import circlet.client.api.FTSQueryFilter

/**
 * The areas a search is narrowed to, outermost first, and its explicit filters (when null, the areas' own
 * filters apply).
 */
data class SearchQuery(val searchAreas: List<SearchArea>, val filter: List<FTSQueryFilter>? = null)

/*
 * Full-text search filter suggestion: SuggestionItem key, title and weight, plus an optional query
 * filter and selected-filter title.
 */
package circlet.gotoEverything

import circlet.client.api.FTSQueryFilter

data class FTSFilterPresentation(
    override val key: String,
    override val title: String,
    override val weight : Int,
    val filter: FTSQueryFilter? = null,
    val selectedFilterTitle: String? = null
) : SuggestionItem

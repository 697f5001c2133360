package circlet.gotoEverything

/**
 * An item that opens the full-text search dialog in [area] with [query].
 */
class SearchDialogDetails(val area: SearchAreaPresentation, val query: String) : GotoItemDetails

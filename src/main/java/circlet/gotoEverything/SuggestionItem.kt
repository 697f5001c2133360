/*
 * Adds a display title to a sortable item for suggestion lists.
 */
package circlet.gotoEverything

import runtime.batchSource.SortableItem

/** An entry of a search suggestion list: its key and weight for sorting, and the title it shows. */
interface SuggestionItem : SortableItem {
    val title: String
}

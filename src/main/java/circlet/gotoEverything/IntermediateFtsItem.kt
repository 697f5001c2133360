/*
 * Pairs a search item with the sub-score of its hit; weight reads through to the item.
 */
package circlet.gotoEverything

/**
 * A search item with the sub-score of its hit, while a page of hits is ordered on the client.
 */
class IntermediateFtsItem(val item: FTSItem, val subScore: Long) {
    val weight: Int get() = item.weight
}

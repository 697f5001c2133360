package runtime.batchSource.sectionedAggregator

import runtime.batchSource.SortableItem

/**
 * Emits the earlier items, then this section's items whose keys are not in itemsSet. itemsSet is
 * shared, so a key already emitted is skipped.
 */
internal suspend fun SequenceScope<SortableItem>.flattenSection(
    currentItems: Sequence<SortableItem>,
    items: List<SortableItem>,
    sectionAggregator: SectionAggregator<SortableItem>,
    itemsSet: MutableSet<Any>,
    aggregator: SectionedBatchSourceAggregator<SortableItem>
) {
    yieldAll(currentItems)
    var sectionItemsCount = 0
    items
        .filterNot { itemsSet.contains(it.key) }
        .forEach {
            itemsSet.add(it.key)
            sectionItemsCount++
            yield(aggregator.itemMapper?.invoke(it, sectionAggregator) ?: it)
        }
    val sectionItemSelectableFooter =
        SectionItemSelectableFooter(sectionAggregator)
    // The footer is added at most once, only while canLoadMore is true (the double negation), and
    // only if this section emitted at least sectionSize new items.
    if (
        !itemsSet.contains(sectionItemSelectableFooter.key) &&
        !sectionAggregator.canLoadMore.value.not() &&
        sectionItemsCount >= aggregator.sectionSize
    ) {
        itemsSet.add(sectionItemSelectableFooter.key)
        yield(sectionItemSelectableFooter)
    }
}

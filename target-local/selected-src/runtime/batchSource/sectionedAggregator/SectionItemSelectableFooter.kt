package runtime.batchSource.sectionedAggregator

import runtime.batchSource.SortableItem

/**
 * The "show more" row after a section that can load more; one per section.
 */
class SectionItemSelectableFooter(val sectionAggregator: SectionAggregator<out SortableItem>) : SortableItem {
    override val key: String get() = "section-footer:" + sectionAggregator.section.key
    override val weight: Int get() = sectionAggregator.section.weight
}

/*
 * Base for temporary line selections in a file view. It holds the given range and
 * show-selection-only properties, derives the ordered line set from the range through
 * rangeToLines, and is highlighted. FileDiscussionDraftVMImpl builds on it, and subclasses may
 * lock the ends by overriding isRangeEditable.
 */
package circlet.code

import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.IVMBase
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.property
import runtime.reactive.property.map

/**
 * A selection of lines the user made, living for its own [lifetimeSource] under [parentVM]: its lines follow its
 * range, and it is drawn highlighted.
 */
abstract class FileSelectionVMImpl<TRange : LineRangeBase<TLine>, TLine>(
    parentVM: IVMBase,
    val lifetimeSource: LifetimeSource,
    final override val lineNumberRange: MutableProperty<TRange>,
    rangeToLines: (TRange) -> LinkedHashSet<TLine>,
    final override val showSelectionOnly: MutableProperty<Boolean>
) : VMBase(lifetimeSource, parentVM), TemporaryFileSelectionVM<TRange, TLine> {
    /**
     * Recomputed whenever the range changes. A mapping like FileLineRange.lineToLine turns 3..5
     * into 3, 4, 5.
     */
    override val lineNumbers: Property<LinkedHashSet<TLine>> = map(lineNumberRange, rangeToLines)
    /**
     * Fixed to true here, so the selection is always drawn highlighted.
     */
    override val isHighlighted: Property<Boolean> = property(true)

    /** Whether the user may move the selection's ends. */
    open val isRangeEditable: Boolean get() = true
}

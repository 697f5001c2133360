/*
 * Narrows the range property to mutable, so the selection moves when the range is written.
 */
package circlet.code.review.discussions

import runtime.reactive.MutableProperty

/**
 * A selection the user made (not stored on the server): its range can be moved, and it can be removed.
 */
interface TemporaryFileSelectionVM<TRange : LineRangeBase<TLine>, TLine> : FileSelectionVM<TRange, TLine> {
    override val lineNumberRange: MutableProperty<TRange>

    fun delete()
}

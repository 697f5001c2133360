/*
 * Holds the per-item state of a mapped list: the input, links to the neighbouring items, and the
 * derived output.
 */
package circlet.m2.contacts2

import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * One item of a list mapped by [XFilteredListMapped]: the source item it is given ([inputItem]), the adapters of its
 * neighbours in the list ([previousItem], [nextItem]) and the item it gives ([outputItem]).
 */
interface XListItemAdapter<T, R> {
    val inputItem: MutableProperty<T>
    /**
     * Mutable, so the code that maintains the list can re-link neighbours; the output can then
     * depend on them.
     */
    val previousItem: MutableProperty<XListItemAdapter<T, R>?>
    val nextItem: MutableProperty<XListItemAdapter<T, R>?>
    /**
     * Read-only for users of the adapter; each implementation derives it.
     */
    val outputItem: Property<R>
}

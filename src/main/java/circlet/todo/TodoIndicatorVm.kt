/*
 * Exposes one reactive count for the indicator.
 */
package circlet.todo

import runtime.reactive.Property

/** The to-do indicator: how many items due by today are still open. */
interface TodoIndicatorVm {
    val count: Property<Int>
}

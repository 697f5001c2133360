package runtime.x

import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * A search field: its [text], and the text once typing stopped for a moment ([debounced]).
 */
interface XSearchFieldVM {
    val text: MutableProperty<String>
    val debounced: Property<String>
}

package runtime.x

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * [debounced] takes the text [delayMs] after it last changed (at once when the delay is 0).
 */
class XSearchFieldVMImpl(val lifetime: Lifetime, private val delayMs: Int, override val text: MutableProperty<String>) : XSearchFieldVM {
    constructor(lifetime: Lifetime, delayMs: Int = 0, initialText: String = "") : this(lifetime, delayMs, mutableProperty(initialText))

    private val debouncedImpl = mutableProperty(text.value)
    override val debounced: Property<String> get() = debouncedImpl

    private var pending: Job? = null

    init {
        text.changes.forEach(lifetime) { value ->
            pending?.cancel()
            if (delayMs <= 0) {
                debouncedImpl.value = value
            } else {
                pending = launch(lifetime, ui) {
                    delay(delayMs.toLong())
                    debouncedImpl.value = value
                }
            }
        }
    }
}

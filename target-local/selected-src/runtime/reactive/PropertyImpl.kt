package runtime.reactive

import libraries.basics.DevEnv

/**
 * A mutable property that posts a change only when the new value differs (by equals) from the current one.
 */
open class PropertyImpl<T>(initialValue: T) : MutableProperty<T> {
    private val signal = SignalImpl<T>()

    @Volatile
    private var current: T = initialValue

    init {
        DevEnv.notifyCreateMutable(this)
    }

    override var value: T
        get() = current
        set(newValue) {
            if (current != newValue) {
                current = newValue
                signal.fire(newValue)
            }
        }

    override val changes: Source<T> get() = signal

    /**
     * Posts the current value again to the subscribers of [changes].
     */
    override fun forceNotify() {
        signal.fire(current)
    }
}

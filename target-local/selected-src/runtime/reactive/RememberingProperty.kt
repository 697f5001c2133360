package runtime.reactive

/**
 * A mutable property that also keeps the value it had before the last change.
 */
interface RememberingProperty<T> : MutableProperty<T> {
    val previousValue: T?
}

open class RememberingPropertyImpl<T>(initialValue: T) : PropertyImpl<T>(initialValue), RememberingProperty<T> {
    override var previousValue: T? = null

    override var value: T
        get() = super.value
        set(newValue) {
            val old = super.value
            if (old != newValue) previousValue = old
            super.value = newValue
        }
}

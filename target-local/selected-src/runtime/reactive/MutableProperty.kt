package runtime.reactive

interface MutableProperty<T> : Property<T> {
    override var value: T

    /**
     * Tells the subscribers the current value again.
     */
    fun forceNotify() {
        value = value
    }
}

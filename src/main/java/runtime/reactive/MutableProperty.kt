package runtime.reactive

interface MutableProperty<T> : Property<T> {
    override var value: T
}

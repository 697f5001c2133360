package runtime.reactive

/**
 * A source that posts what is fired into it to the sinks subscribed at that moment.
 */
interface Signal<T> : MutableSource<T> {
    companion object {
        fun <T> create(): Signal<T> = SignalImpl()
    }
}

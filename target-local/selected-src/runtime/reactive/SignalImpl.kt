package runtime.reactive

import libraries.coroutines.extra.Lifetime

open class SignalImpl<T> : Signal<T> {
    private var sinks: List<(T) -> Unit> = emptyList()

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        if (lifetime.isTerminated) return
        // A fresh wrapper keeps two subscriptions of the same sink apart.
        val entry: (T) -> Unit = { sink(it) }
        synchronized(this) { sinks = sinks + entry }
        lifetime.add { synchronized(this) { sinks = sinks.filter { it !== entry } } }
    }

    override fun fire(value: T) {
        val current = synchronized(this) { sinks }
        current.forEach { it(value) }
    }
}

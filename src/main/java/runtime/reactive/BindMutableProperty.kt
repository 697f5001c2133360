/*
 * Builds a mutable property from a get and set pair declared in a DSL block. Its changes are
 * derived from another property's changes by re-reading the getter and passing on only values that
 * differ.
 */
package runtime.reactive

/**
 * How a bound property reads ([get]) and writes ([set]) its value.
 */
class MutablePropertyBinding<T> {
    internal var getter: (() -> T)? = null
    internal var setter: ((T) -> Unit)? = null

    fun get(getter: () -> T) { this.getter = getter }
    fun set(setter: (T) -> Unit) { this.setter = setter }
}

/**
 * A mutable property over this one: its value is read through the binding's getter, a new value goes to its setter,
 * and it changes whenever this property changes (to a different read value).
 */
fun <S, T> Property<S>.bindMutableProperty(build: MutablePropertyBinding<T>.() -> Unit): MutableProperty<T> {
    val binding = MutablePropertyBinding<T>().apply(build)
    // Both blocks are required; a missing get or set fails at once with IllegalStateException.
    val getter = checkNotNull(binding.getter) { "bindMutableProperty needs get { }" }
    val setter = checkNotNull(binding.setter) { "bindMutableProperty needs set { }" }
    val source = this
    return object : MutableProperty<T> {
        override var value: T
            get() = getter()
            set(v) = setter(v)

        override val changes: Source<T> = object : Source<T> {
            override fun forEach(lifetime: libraries.coroutines.extra.Lifetime, sink: (T) -> Unit) {
                // Each subscriber keeps its own last value, read when it subscribes, so its first
                // change is judged against what it saw then.
                var last = getter()
                source.changes.forEach(lifetime) {
                    val next = getter()
                    // With a getter returning source.value / 10, a source change from 1 to 2 reads
                    // 0 both times and sends nothing.
                    if (next != last) {
                        last = next
                        sink(next)
                    }
                }
            }
        }
    }
}

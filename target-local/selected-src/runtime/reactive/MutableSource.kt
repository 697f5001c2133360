package runtime.reactive

interface MutableSource<T> : Source<T> {
    fun fire(value: T)
}

fun MutableSource<Unit>.fire() = fire(Unit)

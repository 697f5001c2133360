package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A property computed from others; it tells its dependants when it may have changed and when it has.
 */
interface Computed<T> : Property<T> {
    fun forEachChange(lifetime: Lifetime, handler: (ChangeEvent) -> Unit)
}

sealed class ChangeEvent {
    /** A dependency changed: the value must be checked again. */
    object MaybeChanged : ChangeEvent()

    /** The value was recomputed and differs. */
    object ChangeVerified : ChangeEvent()
}

sealed class DependenciesState {
    /** Nothing watches the dependencies: every read checks again. */
    object NotTracked : DependenciesState()

    sealed class Tracked : DependenciesState() {
        object UpToDate : Tracked()
        object Stale : Tracked()

        /** Some computed dependencies may have changed; they are checked on the next read. */
        class PossiblyStale : Tracked() {
            val dependenciesMightHaveChanged: libraries.collections.MutableSetLike<Property<*>> = libraries.collections.Collections.fastSet()
        }
    }
}

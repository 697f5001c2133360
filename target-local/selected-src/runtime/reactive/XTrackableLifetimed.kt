package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * A tracking scope with the lifetime of the current run.
 */
interface XTrackableLifetimed : XTrackable, Lifetimed

fun XTrackableLifetimed(lifetimed: Lifetimed): XTrackableLifetimed = object : XTrackableLifetimed {
    override val lifetime: Lifetime get() = lifetimed.lifetime
}

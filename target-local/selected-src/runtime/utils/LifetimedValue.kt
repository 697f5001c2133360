package runtime.utils

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested

/**
 * A value with the lifetime it lives in.
 */
interface LifetimedValue<out V> : Lifetimed {
    val value: V
}

/**
 * A lifetime of its own, nested in [parent].
 */
class NestedLifetimed(parent: Lifetime) : Lifetimed {
    override val lifetime: Lifetime = parent.nested()
}

package runtime.reactive

import libraries.coroutines.extra.UnionLifetime

/**
 * A loading scope whose lifetime is a union: values loaded in it stay alive while anyone using them lives.
 */
interface XTrackableUnionLifetimedLoading : XTrackableLifetimedLoading {
    override val lifetime: UnionLifetime
}

class XTrackableLifetimedLoadingImpl(private val parent: XTrackableLifetimed) : XTrackableLoadingImpl(), XTrackableUnionLifetimedLoading {
    override val lifetime: UnionLifetime by lazy { UnionLifetime().also { it.addToUnion(parent.lifetime) } }
}

/**
 * Thrown inside a loading scope to end the computation with [result] (Loading or a Failure).
 */
class ThrowableLoadingResult(val result: LoadingValue<*>) : RuntimeException(null, null, false, false)

/**
 * The receiver of load functions: live values may not be read there.
 */
object ForbidLive

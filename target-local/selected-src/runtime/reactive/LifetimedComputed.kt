package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested

/**
 * A computed value owned by a lifetime: it watches its dependencies while the lifetime lives and
 * recomputes on the first read after one of them changed.
 */
class LifetimedComputed<T>(private val owner: Lifetime, expression: (XTrackableLifetimed) -> T) : ComputedExpression<T>(expression) {
    private var trackingLifetime: LifetimeSource? = null

    override fun hasTracker(): Boolean = !owner.isTerminated

    override fun isRecomputingDisabled(): Boolean = owner.isTerminated

    override val newExpressionLifetime: LifetimeSource get() = owner.nested()

    override fun newTrackingLifetime(lifetime: Lifetime): LifetimeSource? {
        if (owner.isTerminated) return null
        val next = lifetime.nested()
        synchronized(this) { trackingLifetime.also { trackingLifetime = next } }?.terminate()
        return next
    }
}

fun <T> Lifetimed.computed(expression: (XTrackableLifetimed) -> T): Computed<T> = LifetimedComputed(lifetime, expression)

/**
 * Like [computed], giving the expression the value it returned last time.
 */
fun <T> computedWithPrevious(lifetimed: Lifetimed, expression: XTrackableLifetimed.(Maybe<T>) -> T): Computed<T> {
    var previous: Maybe<T> = Maybe.None
    return lifetimed.computed { ctx -> ctx.expression(previous).also { previous = Maybe.Just(it) } }
}

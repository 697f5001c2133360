/*
 * Re-runs an effect body whenever a live dependency changes. Each run records its reads through
 * CellTracker, subscribes to them with trackDependencies, and starts the next run in a fresh
 * lifetime that ends the previous one.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.collections.Collections

/**
 * Runs [body] now and again each time a property it read live changes, until the lifetime ends.
 * Each run gets a lifetime that ends when the next run starts.
 */
fun Lifetimed.effect(body: XTrackableLifetimed.() -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    val owner = lifetime
    // lateinit lets the closure call itself again from its own dependency callbacks.
    lateinit var run: () -> Unit
    run = {
        if (!owner.isTerminated) {
            // Taking the next lifetime ends the previous run's, dropping its subscriptions and
            // whatever the body attached to it.
            val lt = lifetimes.next()
            val dependencies = Collections.fastSet<Property<*>>()
            try {
                // The subscription is made in finally, so reads made before an exception are still
                // followed.
                CellTracker.frameAccess({ dependencies.add(it) }) { XTrackableLifetimed(lt).body() }
            } finally {
                trackDependencies(
                    lt, dependencies,
                    { dependency -> if (!lt.isTerminated && dependency.tryInvalidate() && !lt.isTerminated) run() },
                    { if (!lt.isTerminated) run() },
                    // a change another reader recomputed first (this run would find the value up to date)
                    { if (!lt.isTerminated) run() }
                )
                // a change between the body's read and the subscription above (the body's own, or another thread's)
                if (dependencies.any { it is ComputedExpression<*> && !lt.isTerminated && it.tryInvalidate() } && !lt.isTerminated) run()
            }
        }
    }
    // The first run happens at once, on the caller's thread.
    run()
}

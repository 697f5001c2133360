package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * Runs [handler] with the value [compute] gives now and again each time that value changes ([compute] is tracked as
 * in [derived]); each run gets a lifetime that ends with the next run.
 */
fun <T> Lifetimed.reaction(compute: XTrackableLifetimed.() -> T, handler: (Lifetime, T) -> Unit) {
    derived(false, compute).view(lifetime) { lt, value -> handler(lt, value) }
}

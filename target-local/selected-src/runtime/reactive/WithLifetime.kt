package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Pairs each value with a lifetime that ends when the next value comes (or the subscription ends).
 */
fun <T> Source<T>.withLifetime(): Source<Pair<T, Lifetime>> = object : Source<Pair<T, Lifetime>> {
    override fun forEach(lifetime: Lifetime, sink: (Pair<T, Lifetime>) -> Unit) {
        this@withLifetime.view(lifetime) { lt, value -> sink(value to lt) }
    }
}

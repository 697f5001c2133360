/*
 * Builds each flatMap from a computed property that reads the outer value live and then the inner
 * property live, so it follows both.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.computed

/**
 * Follows the property that [f] gives for the current value of [p]; [f] runs again only when [p] changes, not when the
 * property it gave does.
 */
fun <T, R> Lifetimed.flatMap(p: Property<T>, f: (T) -> Property<R>): Property<R> =
    map(p, f).let { inner -> computed { ctx -> with(ctx) { inner.live.live } } }

fun <T1, T2, R> Lifetimed.flatMap(p1: Property<T1>, p2: Property<T2>, f: (T1, T2) -> Property<R>): Property<R> =
    map(p1, p2, f).let { inner -> computed { ctx -> with(ctx) { inner.live.live } } }

/**
 * A Java-facing name; this form and the extension would otherwise share a JVM signature.
 */
@JvmName("flatMapIn")
fun <T, R> flatMap(lifetimed: Lifetimed, p: Property<T>, f: (T) -> Property<R>): Property<R> = lifetimed.flatMap(p, f)

/**
 * Follows the property that [f] gives for the loaded value; Loading and Failure pass through.
 */
fun <T, R> Property<LoadingValue<T>>.flatMap(lifetime: Lifetime, f: (T) -> Property<R>): Property<LoadingValue<R>> {
    val source = this
    // A bare Lifetimed around the given lifetime lets computed run here.
    return object : Lifetimed {
        override val lifetime: Lifetime = lifetime
    }.computed { ctx ->
        with(ctx) {
            // f runs again on every recomputation, including one caused by the inner property
            // changing; a Failure is wrapped again so it fits the new type.
            when (val v = source.live) {
                is LoadingValue.Loaded -> LoadingValue.Loaded(f(v.value).live)
                is LoadingValue.Failure -> LoadingValue.Failure(v.error)
                LoadingValue.Loading -> LoadingValue.Loading
            }
        }
    }
}

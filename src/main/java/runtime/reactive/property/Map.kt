package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.computed

/**
 * A property computed from [p] by [f]; it follows [p] while the lifetime lives.
 */
fun <T, R> Lifetimed.map(p: Property<T>, f: (T) -> R): Property<R> =
    computed { ctx -> with(ctx) { f(p.live) } }

fun <T1, T2, R> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, f: (T1, T2) -> R): Property<R> =
    computed { ctx -> with(ctx) { f(p1.live, p2.live) } }

fun <T1, T2, T3, R> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, f: (T1, T2, T3) -> R): Property<R> =
    computed { ctx -> with(ctx) { f(p1.live, p2.live, p3.live) } }

fun <T1, T2, T3, T4, R> Lifetimed.map(
    p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, f: (T1, T2, T3, T4) -> R
): Property<R> = computed { ctx -> with(ctx) { f(p1.live, p2.live, p3.live, p4.live) } }

fun <T, R> Lifetimed.map(properties: List<Property<T>>, f: (List<T>) -> R): Property<R> =
    computed { ctx -> with(ctx) { f(properties.map { it.live }) } }

fun <T, R> map(lifetimed: Lifetimed, p: Property<T>, f: (T) -> R): Property<R> = lifetimed.map(p, f)

fun <T1, T2, R> map(lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, f: (T1, T2) -> R): Property<R> =
    lifetimed.map(p1, p2, f)

fun <T1, T2, T3, R> map(lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, f: (T1, T2, T3) -> R): Property<R> =
    lifetimed.map(p1, p2, p3, f)

fun <T1, T2, T3, T4, R> map(
    lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, f: (T1, T2, T3, T4) -> R
): Property<R> = lifetimed.map(p1, p2, p3, p4, f)

package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.computed
import runtime.reactive.map
import runtime.reactive.merge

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

@JvmName("mapIn")
fun <T, R> map(lifetimed: Lifetimed, p: Property<T>, f: (T) -> R): Property<R> = lifetimed.map(p, f)

@JvmName("mapIn")
fun <T1, T2, R> map(lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, f: (T1, T2) -> R): Property<R> =
    lifetimed.map(p1, p2, f)

@JvmName("mapIn")
fun <T1, T2, T3, R> map(lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, f: (T1, T2, T3) -> R): Property<R> =
    lifetimed.map(p1, p2, p3, f)

@JvmName("mapIn")
fun <T1, T2, T3, T4, R> map(
    lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, f: (T1, T2, T3, T4) -> R
): Property<R> = lifetimed.map(p1, p2, p3, p4, f)

/**
 * A view of this property through [f], computed on each read; it needs no lifetime.
 */
fun <T, R> Property<T>.map(f: (T) -> R): Property<R> {
    val source = this
    return object : Property<R> {
        override val value: R get() = f(source.value)
        override val changes: Source<R> get() = source.changes.map(f)
    }
}

/**
 * A view combining this property with [p2] through [f]; it changes when either changes.
 */
fun <T1, T2, R> Property<T1>.map(p2: Property<T2>, f: (T1, T2) -> R): Property<R> {
    val p1 = this
    return object : Property<R> {
        override val value: R get() = f(p1.value, p2.value)
        override val changes: Source<R> get() = merge(p1.changes, p2.changes).map { value }
    }
}

fun <T1, T2, T3, R> Property<T1>.map(p2: Property<T2>, p3: Property<T3>, f: (T1, T2, T3) -> R): Property<R> {
    val p1 = this
    return object : Property<R> {
        override val value: R get() = f(p1.value, p2.value, p3.value)
        override val changes: Source<R> get() = merge(p1.changes, p2.changes, p3.changes).map { value }
    }
}

package runtime.reactive.property

import kotlin.coroutines.cancellation.CancellationException
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

private val log = KLoggers.logger("MapInit.kt")

/**
 * Holds [init] until [f], run on the ui context for each value of [p], returns; a result for a value that has
 * been replaced meanwhile is dropped.
 */
fun <T, R> Lifetimed.mapInit(p: Property<T>, init: R, f: suspend (T) -> R): MutableProperty<R> {
    val result = mutableProperty(init)
    p.view(lifetime) { lt, value ->
        lt.launch(ui) {
            try {
                val mapped = f(value)
                if (!lt.isTerminated) result.value = mapped
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                log.error(e)
            }
        }
    }
    return result
}

fun <T1, T2, R> Lifetimed.mapInit(p1: Property<T1>, p2: Property<T2>, init: R, f: suspend (T1, T2) -> R): MutableProperty<R> =
    mapInit(map(p1, p2) { a, b -> a to b }, init) { (a, b) -> f(a, b) }

/**
 * Holds [init] until [f] returns, once.
 */
fun <R> Lifetimed.mapInit(init: R, f: suspend () -> R): MutableProperty<R> =
    mapInit(Property.createConstant(Unit), init) { f() }

/**
 * Holds [init] at first, then follows the property [f] gives for each value of [p].
 */
fun <T, R> Lifetimed.flatMapInit(p: Property<T>, init: R, f: (T) -> Property<R>): Property<R> {
    val result = mutableProperty(init)
    p.view(lifetime) { lt, value -> f(value).forEach(lt) { result.value = it } }
    return result
}

fun <T1, T2, T3, R> Lifetimed.mapInit(
    p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, init: R, f: suspend (T1, T2, T3) -> R
): MutableProperty<R> = mapInit(map(p1, p2, p3) { a, b, c -> Triple(a, b, c) }, init) { (a, b, c) -> f(a, b, c) }

fun <T1, T2, T3, T4, R> Lifetimed.mapInit(
    p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, init: R, f: suspend (T1, T2, T3, T4) -> R
): MutableProperty<R> = mapInit(map(p1, p2, p3, p4) { a, b, c, d -> listOf(a, b, c, d) }, init) { values ->
    @Suppress("UNCHECKED_CAST")
    f(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4)
}

@JvmName("mapInitIn")
fun <T, R> mapInit(lifetimed: Lifetimed, p: Property<T>, init: R, f: suspend (T) -> R): MutableProperty<R> =
    lifetimed.mapInit(p, init, f)

@JvmName("mapInitIn")
fun <T1, T2, R> mapInit(lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, init: R, f: suspend (T1, T2) -> R): MutableProperty<R> =
    lifetimed.mapInit(p1, p2, init, f)

@JvmName("mapInitIn")
fun <T1, T2, T3, R> mapInit(
    lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, init: R, f: suspend (T1, T2, T3) -> R
): MutableProperty<R> = lifetimed.mapInit(p1, p2, p3, init, f)

@JvmName("mapInitIn")
fun <T1, T2, T3, T4, R> mapInit(
    lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, init: R,
    f: suspend (T1, T2, T3, T4) -> R
): MutableProperty<R> = lifetimed.mapInit(p1, p2, p3, p4, init, f)

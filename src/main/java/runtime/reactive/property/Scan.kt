/*
 * Seeds the result with the fold of seed and p's current value, then folds in each later change.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * Folds the values of [p] with [accumulator], starting from [seed]: the result holds the fold over every value [p]
 * has had while this lifetime lasts, its current one included.
 */
fun <T, R> Lifetimed.scan(p: Property<T>, seed: R, accumulator: (R, T) -> R): Property<R> {
    // Example with addition: seed 0 and p at 5 give 5; p changing to 3 then gives 8.
    val result = mutableProperty(accumulator(seed, p.value))
    p.changes.forEach(lifetime) { result.value = accumulator(result.value, it) }
    return result
}

package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/** [p]'s values mapped by [f]; null stays null. */
fun <T : Any, R> Lifetimed.mapForNotNull(p: Property<T?>, f: (T) -> R): Property<R?> = map(p) { it?.let(f) }

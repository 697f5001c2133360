package runtime.reactive

import libraries.collections.MutableSetLike
import libraries.coroutines.extra.Lifetime

/**
 * Watches [dependencies] for as long as [lifetime] lives: a computed dependency that may have changed goes to
 * [onPossiblyStale], a change of any other property to [onStale]; [onChanged], if given, hears every change.
 */
fun trackDependencies(
    lifetime: Lifetime,
    dependencies: MutableSetLike<Property<*>>,
    onPossiblyStale: (ComputedExpression<*>) -> Unit,
    onStale: (Property<*>) -> Unit,
    onChanged: ((Property<*>) -> Unit)?
) {
    dependencies.forEach { dependency ->
        if (dependency is ComputedExpression<*>) {
            dependency.forEachChange(lifetime) { event ->
                when (event) {
                    ChangeEvent.MaybeChanged -> onPossiblyStale(dependency)
                    ChangeEvent.ChangeVerified -> onChanged?.invoke(dependency)
                }
            }
        } else {
            dependency.changes.forEach(lifetime) {
                onStale(dependency)
                onChanged?.invoke(dependency)
            }
        }
    }
}

package runtime.reactive

/**
 * Makes several property changes as one step of the caller. Properties notify as each value is set (there is no deferred
 * notification here), so dependents may see the values in between.
 */
inline fun mutate(body: () -> Unit) = body()

package runtime.reactive

/**
 * True for [Maybe.Just], even when it holds null.
 */
val Maybe<*>.hasValue: Boolean get() = this is Maybe.Just

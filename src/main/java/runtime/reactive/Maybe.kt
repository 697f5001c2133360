/*
 * Models an optional value that may itself be null, with helpers that read it as a nullable or
 * test whether a value is present.
 */
package runtime.reactive

/**
 * A value or nothing; unlike a nullable it can hold null.
 */
sealed class Maybe<out T> {
    object None : Maybe<Nothing>() {
        override fun toString(): String = "None"
    }

    data class Just<out T>(val value: T) : Maybe<T>()
}

/**
 * Just(null) and None both give null here; hasValue tells them apart.
 */
fun <T> Maybe<T>.justValueOrNull(): T? = (this as? Maybe.Just)?.value

/** The value, or null for [Maybe.None]. */
val <T> Maybe<T>.asNullable: T? get() = justValueOrNull()

/** Whether there is a value (which may be null). */
val <T> Maybe<T>.hasValue: Boolean get() = this is Maybe.Just

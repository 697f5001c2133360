package runtime.reactive

/**
 * The mutable property behind a cell: besides a value it may hold the failure of the last computation.
 */
open class CellMutableProperty<T> protected constructor(initialValue: T) : PropertyImpl<T>(initialValue) {
    /**
     * The error of the last failed computation, cleared when a value is set.
     */
    var failure: Throwable? = null
        set(error) {
            field = error
            if (error != null) forceNotify()
        }

    override var value: T
        get() = super.value
        set(newValue) {
            failure = null
            super.value = newValue
        }

    companion object {
        fun <T> createMutable(value: T): CellMutableProperty<T> = CellMutableProperty(value)

        /**
         * A cell whose first computation failed; its value is null until one succeeds.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> createFailed(error: Throwable): CellMutableProperty<T> =
            CellMutableProperty(null as T).also { it.failure = error }
    }
}

class CellRememberingProperty<T> private constructor(initialValue: T) : CellMutableProperty<T>(initialValue), RememberingProperty<T> {
    override var previousValue: T? = null

    override var value: T
        get() = super.value
        set(newValue) {
            val old = super.value
            if (old != newValue) previousValue = old
            super.value = newValue
        }

    companion object {
        fun <T> create(value: T): CellRememberingProperty<T> = CellRememberingProperty(value)
    }
}

/**
 * A cell that can also be recomputed on demand with [repeat].
 */
class ManualCellImpl<T>(private val notify: () -> Unit, val prop: CellMutableProperty<T>) : Property<T> by prop {
    fun repeat() = notify()
}

package circlet.platform.metrics.product

/**
 * A part of a composed pattern: accepts the values of type [T] it knows.
 */
interface ColumnValuePatternComponent<T : Any> {
    fun accepts(value: T): Boolean
}

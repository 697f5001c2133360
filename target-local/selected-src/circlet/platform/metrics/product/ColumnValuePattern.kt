package circlet.platform.metrics.product

/**
 * The values a column of an event accepts.
 */
interface ColumnValuePattern<in T> {
    fun accepts(value: T): Boolean
}

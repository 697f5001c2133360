package circlet.platform.metrics.product

/**
 * One of the listed strings.
 */
class ConstantEnumerationValuePattern(vararg val values: String) : ColumnValuePattern<String> {
    override fun accepts(value: String): Boolean = value in values
}

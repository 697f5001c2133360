package circlet.platform.metrics.product

/**
 * A name of a kind of code element (class, function, property).
 */
class NamedValuePattern private constructor(val kind: String) : ColumnValuePattern<String> {
    override fun accepts(value: String): Boolean = value.isNotEmpty()

    companion object {
        fun className() = NamedValuePattern("class")
        fun functionName() = NamedValuePattern("function")
        fun propertyName() = NamedValuePattern("property")
    }
}

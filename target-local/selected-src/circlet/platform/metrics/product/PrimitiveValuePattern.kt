package circlet.platform.metrics.product

/**
 * Any value of a primitive type.
 */
class PrimitiveValuePattern<in T> private constructor(val typeName: String) : ColumnValuePattern<T> {
    override fun accepts(value: T): Boolean = true

    override fun toString(): String = typeName

    companion object {
        val STRING = PrimitiveValuePattern<String>("string")
        val INT = PrimitiveValuePattern<Int>("int")
        val LONG = PrimitiveValuePattern<Long>("long")
        val FLOAT = PrimitiveValuePattern<Float>("float")
        val DOUBLE = PrimitiveValuePattern<Double>("double")
        val BOOLEAN = PrimitiveValuePattern<Boolean>("boolean")
        val ENTITY_ID = PrimitiveValuePattern<MetricsEntityId>("entityId")
    }
}

package circlet.platform.metrics.product

import kotlin.reflect.KClass

/**
 * The names ([conversion]) of the constants of an enum.
 */
class KotlinEnumerationValuePattern<E : Enum<E>>(val type: KClass<E>, private val conversion: (E) -> String) : ColumnValuePattern<String> {
    val values: List<String> get() = type.java.enumConstants.map(conversion)

    override fun accepts(value: String): Boolean = value in values
}

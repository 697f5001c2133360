package circlet.platform.metrics.product

import kotlin.reflect.KClass

/**
 * The values that the component object [type] accepts.
 */
class ComponentColumnValuePattern<C : ColumnValuePatternComponent<T>, T : Any>(val type: KClass<C>) : ColumnValuePattern<T> {
    override fun accepts(value: T): Boolean = type.objectInstance?.accepts(value) ?: true
}

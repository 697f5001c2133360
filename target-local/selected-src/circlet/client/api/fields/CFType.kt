package circlet.client.api.fields

import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

/**
 * The type of a custom field: which value, input and filter classes it takes and what an empty
 * value and an empty filter look like.
 */
abstract class CFType(val tag: CFTag?, val displayName: String) {
    abstract fun multivalued(): Boolean

    abstract fun cfValueKClass(): KClass<out CFValue>

    abstract fun customFieldType(): CustomFieldType?

    abstract fun cfInputValueKClasses(): List<KClass<out CFInputValue>>

    abstract fun emptyValue(): CFValue

    open fun defaultValue(): CFValue? = null

    abstract fun emptyFilter(): CFFilter

    abstract fun cfFilterDeserialize(stringValues: List<String>): CFFilter

    open fun cfCreateParametersKClass(): KClass<out CFCreateParameters>? = null

    open fun cfUpdateParametersKClass(): KClass<out CFUpdateParameters>? = null

    abstract fun featureFlag(): FeatureFlag?
}

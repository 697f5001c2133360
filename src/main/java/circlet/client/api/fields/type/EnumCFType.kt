/*
 * A single-choice, fixed-list type whose value class is EnumCFValue. It maps to the legacy ENUM
 * kind, unlike the multi-value and open variants.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

/** A fixed-list field: its [values] are kept with the field. */
@ApiSerializable data class EnumCFType(val values: List<EnumValueData>) : CFType(enumCFTag, "Select") {
    override fun multivalued(): Boolean = false
    override fun cfValueKClass(): KClass<EnumCFValue> = EnumCFValue::class
    override fun customFieldType(): CustomFieldType? = CustomFieldType.ENUM
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(EnumCFValue::class)
    /**
     * Empty means no value is chosen, which EnumCFValue.isEmpty reports as true.
     */
    override fun emptyValue(): EnumCFValue = EnumCFValue(null)
    override fun emptyFilter(): EnumCFFilter = EnumCFFilter(emptyList())
    /**
     * Each string is taken as a value id, so ["a","b"] matches values whose id is a or b.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): EnumCFFilter = EnumCFFilter(stringValues)
    override fun featureFlag(): FeatureFlag? = null
}

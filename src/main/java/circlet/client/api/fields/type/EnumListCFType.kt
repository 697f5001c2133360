/*
 * Multi-choice counterpart of EnumCFType: its values are EnumListCFValue lists and it has no
 * legacy kind, but it filters with the same EnumCFFilter of value ids.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

/** A fixed-list field taking several of its [values]. */
@ApiSerializable data class EnumListCFType(val values: List<EnumValueData>) : CFType(enumCFTag, "Select (multi-value)") {
    override fun multivalued(): Boolean = true
    override fun cfValueKClass(): KClass<EnumListCFValue> = EnumListCFValue::class
    /**
     * Null because CustomFieldType has no multi-value kind.
     */
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(EnumListCFValue::class)
    /**
     * The empty value is an empty list, never null.
     */
    override fun emptyValue(): EnumListCFValue = EnumListCFValue(emptyList())
    /**
     * An empty filter holds no ids, while cfFilterDeserialize(["x"]) gives EnumCFFilter(["x"]).
     */
    override fun emptyFilter(): EnumCFFilter = EnumCFFilter(emptyList())
    override fun cfFilterDeserialize(stringValues: List<String>): EnumCFFilter = EnumCFFilter(stringValues)
    override fun featureFlag(): FeatureFlag? = null
}

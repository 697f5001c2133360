package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.search.cfDeserialize
import circlet.client.api.td.Fraction
import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

/**
 * There are no create or update parameter overrides here, unlike the contact types, so the base
 * CFType behaviour applies.
 */
@ApiSerializable class FractionCFType : CFType(fractionCFTag, "Fraction") {
    override fun multivalued(): Boolean = false
    override fun cfValueKClass(): KClass<FractionCFValue> = FractionCFValue::class
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(FractionCFValue::class)
    /**
     * The empty value (null) is kept separate from the default value (zero), so "unset" can be
     * told apart from a real zero.
     */
    override fun emptyValue(): FractionCFValue = FractionCFValue(null)
    override fun defaultValue(): FractionCFValue = FractionCFValue(Fraction.ZERO)
    override fun emptyFilter(): FractionCFFilter = FractionCFFilter(emptyList())
    /**
     * Each string is parsed with Fraction.parse and written back with toString. These two must
     * round-trip, or stored filters will not reload unchanged.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): FractionCFFilter =
        cfDeserialize(::FractionCFFilter, stringValues, { Fraction.parse(it) }, { it.toString() })
    override fun featureFlag(): FeatureFlag = AppFeatureFlag.FRACTION_CUSTOM_FIELD
}

/*
 * The open enum type is a single object rather than a data class holding values like EnumCFType,
 * because its values are kept apart from the type.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

/** An open enum field: its values are kept by the server (CustomFieldsService.openEnumValues), anyone may add one. */
@ApiSerializable object OpenEnumCFType : CFType(enumCFTag, "Open select") {
    override fun multivalued(): Boolean = false
    override fun cfValueKClass(): KClass<OpenEnumCFValue> = OpenEnumCFValue::class
    /**
     * Maps to no legacy kind, though EnumCFType maps to ENUM.
     */
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(OpenEnumCFValue::class)
    /**
     * The empty value is an OpenEnumCFValue with no value in it.
     */
    override fun emptyValue(): OpenEnumCFValue = OpenEnumCFValue(null)
    /**
     * Filters share EnumCFFilter with the fixed-list types, so ids are matched the same way.
     */
    override fun emptyFilter(): EnumCFFilter = EnumCFFilter(emptyList())
    override fun cfFilterDeserialize(stringValues: List<String>): EnumCFFilter = EnumCFFilter(stringValues)
    override fun featureFlag(): FeatureFlag? = null
}

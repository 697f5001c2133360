/*
 * The multi-value open enum type, a single object that uses OpenEnumListCFValue for both stored
 * and input values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

/** An open enum field taking several values. */
@ApiSerializable object OpenEnumListCFType : CFType(enumCFTag, "Open select (multi-value)") {
    override fun multivalued(): Boolean = true
    override fun cfValueKClass(): KClass<OpenEnumListCFValue> = OpenEnumListCFValue::class
    /**
     * No legacy kind, like the other list and open types.
     */
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(OpenEnumListCFValue::class)
    /**
     * The empty value is an empty list.
     */
    override fun emptyValue(): OpenEnumListCFValue = OpenEnumListCFValue(emptyList())
    override fun emptyFilter(): EnumCFFilter = EnumCFFilter(emptyList())
    /**
     * The strings become the value ids of an EnumCFFilter unchanged, and an empty list equals
     * emptyFilter.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): EnumCFFilter = EnumCFFilter(stringValues)
    override fun featureFlag(): FeatureFlag? = null
}

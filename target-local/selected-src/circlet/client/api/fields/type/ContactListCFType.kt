package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.search.cfDeserialize
import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

/**
 * Multi-value contact field type. It uses the same tag, parameters, filter type and feature flag
 * as ContactCFType, and differs only in multivalued() and the value class.
 */
@ApiSerializable class ContactListCFType : CFType(contactCFTag, "Contact (multi-value)") {
    override fun multivalued(): Boolean = true
    override fun cfValueKClass(): KClass<ContactListCFValue> = ContactListCFValue::class
    override fun cfCreateParametersKClass(): KClass<ContactCFParameters> = ContactCFParameters::class
    override fun cfUpdateParametersKClass(): KClass<ContactCFParameters> = ContactCFParameters::class
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(ContactListCFValue::class)
    /**
     * Empty means an empty list, never null. This keeps iteration over the values safe.
     */
    override fun emptyValue(): ContactListCFValue = ContactListCFValue(emptyList())
    /**
     * Filtering reuses the single-contact filter type, so single and multi-value contact fields
     * are filtered the same way.
     */
    override fun emptyFilter(): ContactCFFilter = ContactCFFilter("")
    override fun cfFilterDeserialize(stringValues: List<String>): ContactCFFilter = cfDeserialize(::ContactCFFilter, stringValues)
    override fun featureFlag(): FeatureFlag = AppFeatureFlag.CONTACT_CUSTOM_FIELD
}

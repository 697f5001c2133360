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
 * Single-valued contact field type. It shares contactCFTag with ContactListCFType, so
 * multivalued() is what tells the two apart.
 */
@ApiSerializable class ContactCFType : CFType(contactCFTag, "Contact") {
    override fun multivalued(): Boolean = false
    override fun cfValueKClass(): KClass<ContactCFValue> = ContactCFValue::class
    override fun cfCreateParametersKClass(): KClass<ContactCFParameters> = ContactCFParameters::class
    override fun cfUpdateParametersKClass(): KClass<ContactCFParameters> = ContactCFParameters::class
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(ContactCFValue::class)
    /**
     * An unset contact is represented by a null inner value, not by an absent ContactCFValue.
     */
    override fun emptyValue(): ContactCFValue = ContactCFValue(null)
    /**
     * The empty filter holds an empty string. It is also the type used when filter strings are
     * deserialized.
     */
    override fun emptyFilter(): ContactCFFilter = ContactCFFilter("")
    override fun cfFilterDeserialize(stringValues: List<String>): ContactCFFilter = cfDeserialize(::ContactCFFilter, stringValues)
    override fun featureFlag(): FeatureFlag = AppFeatureFlag.CONTACT_CUSTOM_FIELD
}

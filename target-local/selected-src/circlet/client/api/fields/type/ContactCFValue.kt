package circlet.client.api.fields.type

import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFFilter
import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A contact field holds free text naming how to reach someone (e-mail, phone, handle).
 */
@ApiSerializable
data class ContactCFValue(val contact: String?) : CFValue {
    override val tag: CFTag get() = contactCFTag

    override fun isEmpty(): Boolean = contact.isNullOrBlank()
}

@ApiSerializable
data class ContactListCFValue(val contacts: List<String>) : CFValue {
    override val tag: CFTag get() = contactCFTag

    override fun isEmpty(): Boolean = contacts.isEmpty()
}

@ApiSerializable
data class ContactCFFilter(val text: String) : CFFilter

@ApiSerializable
data class ContactCFParameters(val kinds: List<String>) : CFCreateParameters, CFUpdateParameters

/*
 * Holds the editor state shared by all parts of a custom field editor, as mutable properties
 * seeded from the constructor.
 */
package circlet.customFields.vm

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The settings editor of one custom field ([customField] is null while a new one is made): whether it takes several
 * values and its default value; the type's own settings live in its BasicCustomFieldVmExt.
 */
class CustomFieldVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val customField: CustomField?,
    val meProfile: TD_MemberProfile,
    multivalued: Boolean = customField?.type?.multivalued() ?: false,
    defaultValue: CFValue? = null
) : Lifetimed {
    /**
     * Starts from the existing field's type, or false for a new field, unless the caller passes a
     * value; changing it does not change customField.
     */
    val isMultivalued: MutableProperty<Boolean> = mutableProperty(multivalued)
    /**
     * Starts null unless a value is given; it is not taken from customField.
     */
    val defaultValue: MutableProperty<CFValue?> = mutableProperty(defaultValue)
}

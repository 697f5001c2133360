/*
 * Gathers into one immutable value everything a single custom-field editor is built from: field
 * identity and type, labels, constraint, required and access flags, default value, usage and
 * display state.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import runtime.reactive.MutableProperty

/**
 * As a data class, copy() is shallow, so copies share the same collapsed property object.
 */
data class CFEditorData(
        val fieldId: String?,
        val extendedType: ExtendedType,
        val scope: ExtendedTypeScope?,
        val type: CFType,
        val title: String,
        val placeholder: String?,
        val description: String?,
        val constraint: CFConstraint?,
        val required: Boolean,
        val access: AccessType?,
        val archived: Boolean,
        val defaultValue: CFValue?,
        val editorUsage: CustomFieldEditorUsage,
        val disabled: Boolean,
        val collapsed: MutableProperty<Boolean>?,
        val validateOnlyModified: Boolean
)

/*
 * Base class for the type-specific part of a custom field editor. It shares the lifetime and field
 * of the CustomFieldVm it extends. Subclasses override only the hooks they need; the defaults do
 * nothing or return nothing.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomField
import circlet.customFields.vm.value.CFParametersVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

/**
 * The part of a custom field's settings editor that depends on its type: the type it makes ([cfType]), what it checks
 * and adjusts before the field is saved, and what it sends besides.
 */
abstract class BasicCustomFieldVmExt(val cfVm: CustomFieldVm) : Lifetimed {
    override val lifetime: Lifetime get() = cfVm.lifetime

    /**
     * Copied from cfVm once, at construction.
     */
    val customField: CustomField? = cfVm.customField

    abstract val cfType: Property<CFType>

    /** Throws a validation error when the settings cannot be saved. */
    open fun validate() {}

    open fun processBeforeSave() {}

    open fun getOpenEnumValuesModification(): CFEnumValuesModification? = null

    open fun cfParametersVm(): CFParametersVm? = null

    /**
     * By default a property that is always true, so a type with nothing to load counts as ready at
     * once.
     */
    open fun isLoadingComplete(): Property<Boolean> = property(true)
}

/*
 * Holds the editing state for an open-enum custom field's list of values and turns it into a
 * change set on save. The author filter and the debounced text filter rebuild a virtual scrolling
 * list VM. That VM pages saved values in from the custom fields service and is also handed the
 * values added locally that match the filters. Saved values are tracked by id in editedValues and
 * idsOfRemovedValues, and values added in this session are tracked by uid in newValues. Each local
 * change is also pushed into the current list VM so the shown rows stay in step. processBeforeSave
 * and getOpenEnumValuesModification then read these three properties when saving.
 */
package circlet.customFields.vm

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFType
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.impl.customFieldsService
import circlet.customFields.vm.value.CFParametersVm
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.x.virtualScrollable.XVirtualScrollableListVM
import libraries.collections.deleteAt
import libraries.collections.replaceAt
import libraries.io.random.Random
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMutableList
import runtime.reactive.getOrNull
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.scan
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl

class OpenEnumCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    private val client = cfVm.client
    /**
     * Construction fails for an unsaved field, because every server call below needs its id,
     * extended type key and scope.
     */
    private val savedCustomField = cfVm.customField
        ?: throw IllegalStateException("OpenEnumCfVmExt cannot be used with unsaved custom field")

    val addedByFilter: MutableProperty<TD_MemberProfile?> = mutableProperty(null)
    val enumValueFilter: XSearchFieldVM = XSearchFieldVMImpl(lifetime, 50, "")
    private val enumValueFilterDebounced = enumValueFilter.debounced
    val newValues: MutableProperty<List<EnumValueWrapper>> = mutableProperty(emptyList())
    val editedValues: MutableProperty<Map<String, EnumValueWrapper>> = mutableProperty(emptyMap())
    val idsOfRemovedValues: MutableProperty<Set<String>> = mutableProperty(emptySet())

    /**
     * A multivalued field uses the list type and a single-valued field uses the plain open-enum
     * type.
     */
    override val cfType: Property<CFType> = map(cfVm.isMultivalued) { multivalued ->
        if (multivalued) OpenEnumListCFType else OpenEnumCFType
    }

    // Values added in this session that match the author and text filters
    private val newValuesFiltered: Property<List<LoadingValue.Loaded<EnumValueWrapper>>> =
            map(newValues, addedByFilter, enumValueFilterDebounced) { newValues, addedByFilter, value ->
                newValues.filter { newValue ->
                    val enumValue = newValue.enumValue
                    // A missing filter, or one with no id, lets every value through. Otherwise the
                    // value's principal must be a user with that id, so values added by non-user
                    // principals never match.
                    val matchAuthorFilter = if (addedByFilter?.id == null) {
                        true
                    } else {
                        addedByFilter.id == (enumValue.principal as? CUserPrincipalDetails)?.user?.id
                    }
                    // The text match ignores case, and empty filter text matches every value.
                    matchAuthorFilter && enumValue.value.contains(value, ignoreCase = true)
                }.mapIndexed { index, wrapper -> LoadingValue.Loaded(wrapper) }
            }

    /**
     * Only the two filters trigger a rebuild. newValuesFiltered is read once via .value when the
     * VM is built, so later additions must be pushed with addItem rather than relying on a
     * rebuild.
     */
    val scrollableListVm: Property<XVirtualScrollableListVM<EnumValueWrapper>> =
            map(addedByFilter, enumValueFilterDebounced) { authorProfile, value ->
                XVirtualScrollableListVM(lifetime, newValuesFiltered.value.map { it.value }) { batchInfo, countRecords ->
                    val batch = client.api.customFieldsService().openEnumValues(batchInfo,
                            savedCustomField.extendedType.key,
                            savedCustomField.id,
                            value,
                            EnumValueOrdering.NAME_ASC,
                            countRecords,
                            authorProfile?.id,
                            savedCustomField.scope ?: ExtendedTypeScope.Org)
                    // Each server value gets a fresh random uid. For saved values only the id is
                    // used when tracking edits and removals.
                    Batch(batch.next, batch.totalCount, batch.data.map {
                        EnumValueWrapper(Random.nextUID().toString(), it)
                    })
                }
            }

    /**
     * Follows the loaded rows of whichever list VM is current, so it switches over when a filter
     * change rebuilds the list.
     */
    val enumValues: Property<RefComparableMutableList<LoadingValue<EnumValueWrapper>>> =
            flatMap(scrollableListVm) { scrollableListVm ->
                scrollableListVm.loadedListItems
            }

    /**
     * Keeps the last non-null count so a rebuilt list that has no count yet does not blank it. For
     * example, 12 then null keeps 12, and then 7 gives 7.
     */
    val serverRecordsCount: Property<Int?> = scan(flatMap(scrollableListVm) { it.serverRecordsCount }, null) {
        currentCount: Int?, nextCount: Int? ->
        nextCount ?: currentCount
    }

    /**
     * Pages through the authors of this field's values that match the typed text and resolves each
     * to a member profile, for use by the author filter.
     */
    suspend fun enumValuesAuthors(matcher: PatternMatcher, batchInfo: BatchInfo): Batch<TD_MemberProfile> {
        val batch = client.api.customFieldsService().enumValuesAuthors(batchInfo,
                savedCustomField.extendedType.key,
                savedCustomField.id,
                savedCustomField.scope ?: ExtendedTypeScope.Org,
                matcher.text)

        return Batch(batch.next, batch.totalCount, batch.data.map {
            it.resolve()
        })
    }

    fun onValueTextChanged(index: Int, newText: String) {
        // A row that is not yet loaded is ignored.
        enumValues.value[index]?.getOrNull()?.apply {
            val valueId = enumValue.id
            val newWrapper = this.withValue(newText)
            // Saved values are tracked by id, values added in this session by uid
            if (valueId != null) {
                // The map is keyed by id, so a later edit of the same value replaces the earlier
                // entry.
                editedValues.value = editedValues.value + (valueId to newWrapper)
            } else {
                onNewValueEdited(newWrapper)
            }

            // Updates the shown row in place, since edits do not rebuild the list.
            scrollableListVm.value.editItem(index, newWrapper)
        }
    }

    fun onEnterKeyPressed(index: Int) {
        // Enter on the last row adds a row, or refocuses an existing trailing blank one. On any
        // other row it moves focus to the next row, but only if that row is loaded.
        val lastIndex = enumValues.value.size - 1
        if (index == lastIndex) {
            addNew()
        } else {
            val next = enumValues.value[index + 1]
            if (next is LoadingValue.Loaded) {
                next.value.focus.focus()
            }
        }
    }

    private fun onNewValueEdited(newWrapper: EnumValueWrapper) {
        val indexOfEditedValue = newValues.value.indexOfFirst { it.uid == newWrapper.uid }
        // A uid that is no longer in newValues, for example after removal, is ignored.
        if (indexOfEditedValue < 0) {
            return
        }
        newValues.value = newValues.value.replaceAt(indexOfEditedValue, newWrapper)
    }

    /**
     * Returns the edited text of a saved value. It returns null when the value has not been edited
     * or when the id is null, as it is for new values.
     */
    fun editedValue(enumValueId: String?): String? {
        return editedValues.value[enumValueId]?.enumValue?.value
    }

    fun addNew(newValueText: String = ""): EnumValueWrapper? {
        // Reuse the trailing blank value instead of adding another one
        val lastNewValue = (enumValues.value.lastOrNull() as? LoadingValue.Loaded<EnumValueWrapper>)?.value
        // If the last row already has blank text, it is focused and null is returned instead of
        // adding a second blank row.
        if (lastNewValue != null && lastNewValue.enumValue.value.isBlank()) {
            scrollableListVm.value.scrollToTheEnd()
            lastNewValue.focus.focus()
            return null
        }
        val enumValue = EnumValueData(null, newValueText, null)
        val enumValueWrapper = focused(EnumValueWrapper(Random.nextUID().toString(), enumValue))
        // The new value is recorded for saving and also added straight to the list VM, because
        // changes to newValues do not rebuild it.
        newValues.value = (newValues.value + enumValueWrapper).toMutableList()

        scrollableListVm.value.addItem(enumValueWrapper)
        scrollableListVm.value.scrollToTheEnd()
        return enumValueWrapper
    }

    fun removeValue(index: Int, wrapper: EnumValueWrapper) {
        val id = wrapper.enumValue.id
        // A saved value is only marked as removed, so restoreValue can bring it back, while a new
        // value is dropped outright.
        if (id != null) {
            idsOfRemovedValues.value = idsOfRemovedValues.value + id
        } else {
            removeNewValue(index, wrapper.uid)
        }
    }

    private fun removeNewValue(position: Int, uid: String) {
        val indexOfRemoved = newValues.value.indexOfFirst { it.uid == uid }
        if (indexOfRemoved < 0) {
            return
        }
        // position indexes the shown list and indexOfRemoved indexes newValues. They differ
        // because the shown list also holds server values.
        newValues.value = newValues.value.deleteAt(indexOfRemoved).toMutableList()

        scrollableListVm.value.removeItem(position)
    }

    fun restoreValue(enumValueId: String?) {
        if (enumValueId != null) {
            idsOfRemovedValues.value = idsOfRemovedValues.value - enumValueId
        }
    }

    override fun processBeforeSave() {
        // A removed single default becomes empty, and removed entries are filtered out of a list
        // default. For example, defaults [a, b] with b removed become [a].
        when (val defaultValue = cfVm.defaultValue.value) {
            is OpenEnumCFValue -> if (idsOfRemovedValues.value.contains(defaultValue.value?.id)) {
                cfVm.defaultValue.value = OpenEnumCFValue(null)
            }
            is OpenEnumListCFValue -> {
                val removedDefaultValues = defaultValue.values.filter { it.id in idsOfRemovedValues.value }
                val remainingValues = defaultValue.values - removedDefaultValues
                cfVm.defaultValue.value = OpenEnumListCFValue(remainingValues)
            }
        }
    }

    override fun getOpenEnumValuesModification(): CFEnumValuesModification {
        return CFEnumValuesModification(
                newValues.value.filter { !it.enumValue.value.isBlank() }.map { it.enumValue },
                editedValues.value.values.map { it.enumValue }.filter { !idsOfRemovedValues.value.contains(it.id) },
                idsOfRemovedValues.value.toList())
    }

    /**
     * Reads scrollableListVm.value once, so the result belongs to the list VM that is current at
     * call time.
     */
    override fun isLoadingComplete(): Property<Boolean> = scrollableListVm.value.isLoadingComplete()

    override fun cfParametersVm(): CFParametersVm {
        // The parameters get the same mutable properties rather than copies, so they see later
        // edits.
        return EnumCFParametersVm(FixedEnumCfParameters(),
                OpenEnumCfParameters(newValues, editedValues, idsOfRemovedValues) { enumValueId: String? ->
                    editedValue(enumValueId)
                })
    }
}

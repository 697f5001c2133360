/*
 * Edits the value list of an enum custom field: the rows live in enumValueWrappers, which feeds
 * both the derived cfType and a view that is filtered by text and author and then sorted. Every
 * row edit assigns a new list wrapped in refComparable rather than changing the old list in place.
 * Removing an unsaved row drops it at once, while a saved row only has its id added to
 * idsOfRemovedValues. processBeforeSave then clears defaults that point at removed ids and drops
 * those rows along with blank ones, and validate rejects empty lists and empty defaults.
 */
package circlet.customFields.vm

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.englishFullName
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFType
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.enumCFTag
import libraries.collections.replaceAt
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.refComparable
import runtime.validation.validationError
import runtime.x.XSearchFieldVMImpl

class EnumCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    val isOpenEnum: MutableProperty<Boolean> = mutableProperty(false)
    val enumValueWrappers: MutableProperty<List<EnumValueWrapper>> = mutableProperty(
        when {
            // With no customField the editor starts with a single row from newEnumValue().
            customField == null -> listOf(newEnumValue())
            customField.type.tag == enumCFTag -> customField.type.getEnumValues()?.toWrappers() ?: emptyList()
            else -> emptyList()
        }
    )
    /**
     * cfType is recomputed whenever the open-enum flag, the rows or the multivalued flag change.
     */
    override val cfType: Property<CFType> = map(isOpenEnum, enumValueWrappers, cfVm.isMultivalued, ::cfTypeMapper)

    val addedByFilter: MutableProperty<TD_MemberProfile?> = mutableProperty(null)
    val enumValueFilter = XSearchFieldVMImpl(lifetime, 50, "")
    val ordering: MutableProperty<EnumValueOrdering> = mutableProperty(EnumValueOrdering.NAME_ASC)

    val enumValuesFilteredSorted: Property<List<EnumValueWrapper>> =
        map(
            enumValueWrappers,
            enumValueFilter.debounced,
            addedByFilter,
            ordering
        ) { enumValues, enumFilter, profileFilter, order ->
            if (customField == null) {
                // With no customField, rows are shown as entered, with no filtering or sorting.
                enumValues
            } else {
                // The text filter is a case-insensitive substring match, so "hi" keeps "High", and
                // a blank filter keeps every row.
                enumValues
                    .filter { if (enumFilter.isBlank()) true else it.enumValue.value.contains(enumFilter, ignoreCase = true) }
                    .filter {
                        if (profileFilter == null) {
                            true
                        } else {
                            // values not saved yet have no id and count as added by the current user
                            profileMatches(it, profileFilter) || it.enumValue.id == null && profileFilter.id == cfVm.meProfile.id
                        }
                    }
                    .let { filtered ->
                        val byName = compareBy<EnumValueWrapper, String?>(nullsLast(naturalOrder())) { it.enumValue.value }
                        // byName puts null names last, but its reversed() form for NAME_DESC puts
                        // them first, while CUSTOM keeps the list order.
                        when (order) {
                            EnumValueOrdering.NAME_ASC -> filtered.sortedWith(byName)
                            EnumValueOrdering.NAME_DESC -> filtered.sortedWith(byName.reversed())
                            EnumValueOrdering.CUSTOM -> filtered
                        }
                    }
            }
        }

    /**
     * Only rows whose principal is a CUserPrincipalDetails can match; rows with any other
     * principal never match.
     */
    private fun profileMatches(wrapper: EnumValueWrapper, profileFilter: TD_MemberProfile) =
        ((wrapper.enumValue.principal as? CUserPrincipalDetails)?.user?.id == profileFilter.id)

    val idsOfRemovedValues: MutableProperty<Set<String>> = mutableProperty(emptySet())

    fun enumValuesAuthors(matcher: PatternMatcher, batchInfo: BatchInfo): Batch<TD_MemberProfile> {
        // A missing or non-numeric offset falls back to 0.
        val offset = batchInfo.offset?.toIntOrNull() ?: 0
        // Users are made distinct before resolve(), so each author is resolved once.
        val allAuthors: List<TD_MemberProfile> =
            enumValueWrappers.value
                .mapNotNull { it.enumValue.principal as? CUserPrincipalDetails }
                .map { it.user }
                .distinct()
                .map { it.resolve() }

        val authors = allAuthors
            .filter { matcher.match(it.englishFullName()) }
            .drop(offset)
            .take(batchInfo.batchSize)
        // With offset 20 and batchSize 10 the next cursor is "30", and the reported total is
        // allAuthors.size, counted before the matcher filter.
        val nextBatchInfo = (offset + batchInfo.batchSize).toString()
        return Batch(nextBatchInfo, allAuthors.size, authors)
    }

    fun onValueTextChanged(valueIndex: Int, newText: String) {
        // Only the text changes, while the uid, id, principal and focus are carried over; an index
        // outside the list throws.
        val oldWrapper = enumValueWrappers.value[valueIndex]
        val newWrapper = EnumValueWrapper(
            oldWrapper.uid,
            EnumValueData(oldWrapper.enumValue.id, newText, oldWrapper.enumValue.principal),
            oldWrapper.focus
        )
        enumValueWrappers.value = refComparable(enumValueWrappers.value.replaceAt(valueIndex, newWrapper))
    }

    fun onEnterKeyPressed(index: Int) {
        // Enter on the last row calls addNew, which may just refocus a blank last row; on any
        // other row it moves focus to the next row.
        if (index == enumValueWrappers.value.lastIndex) {
            addNew()
        } else {
            enumValueWrappers.value[index + 1].focus.focus()
        }
    }

    fun addNew(inputText: String = ""): EnumValueWrapper? {
        val last = enumValueWrappers.value.lastOrNull()
        // This keeps at most one trailing blank row: instead of adding another, it refocuses that
        // row and returns null.
        if (last != null && last.enumValue.value.isBlank()) {
            last.focus.focus()
            return null
        } else {
            val created = newEnumValue(inputText)
            enumValueWrappers.value = refComparable(enumValueWrappers.value.plus(created))
            return created
        }
    }

    // saved values are only marked as removed so they can be restored
    fun removeValue(wrapper: EnumValueWrapper) {
        val enumValueId = wrapper.enumValue.id
        // An unsaved row has no id to record, so it is taken out of the list straight away.
        if (enumValueId == null) {
            doRemove(wrapper)
        } else {
            idsOfRemovedValues.value = idsOfRemovedValues.value + enumValueId
        }
    }

    fun restoreValue(wrapper: EnumValueWrapper) {
        // Unsaved rows have no id, so there is nothing to restore for them.
        wrapper.enumValue.id?.let { id ->
            idsOfRemovedValues.value = idsOfRemovedValues.value - id
        }
    }

    private fun doRemove(wrapper: EnumValueWrapper) {
        // minus drops only the first element equal to wrapper.
        enumValueWrappers.value = refComparable(enumValueWrappers.value.minus(wrapper))
    }

    override fun processBeforeSave() {
        when (val defaultValue = cfVm.defaultValue.value) {
            is EnumCFValue -> {
                // A single default whose id was marked removed is reset to EnumCFValue(null).
                if (defaultValue.value?.id?.let { id -> id in idsOfRemovedValues.value } == true) {
                    cfVm.defaultValue.value = EnumCFValue(value = null)
                }
            }
            is EnumListCFValue -> {
                val removed = defaultValue.values.filter { it.id in idsOfRemovedValues.value }
                // The list default is reassigned even when no entry was removed.
                cfVm.defaultValue.value = EnumListCFValue(defaultValue.values - removed)
            }
        }
        // Defaults are adjusted first, while the removed rows still exist; the filter builds its
        // list before doRemove reassigns enumValueWrappers for each row.
        enumValueWrappers.value
            .filter { it.enumValue.value.isBlank() || it.enumValue.id in idsOfRemovedValues.value }
            .forEach { doRemove(it) }
    }

    override fun validate() {
        // An open enum may have no values, but a closed one needs at least one non-blank row.
        if (!isOpenEnum.value && enumValueWrappers.value.all { it.enumValue.value.isBlank() }) {
            validationError("Please specify list values")
        }
        val defaultValue = cfVm.defaultValue.value
        val optionCannotBeEmptyMsg = "Default value cannot be empty"
        // Defaults are checked with isEmpty, so a whitespace-only default passes here, unlike the
        // blank check on rows above.
        when (defaultValue) {
            is EnumCFValue ->
                if (defaultValue.value?.value?.isEmpty() == true) validationError(optionCannotBeEmptyMsg)
            is EnumListCFValue ->
                if (defaultValue.values.any { it.value.isEmpty() }) validationError(optionCannotBeEmptyMsg)
            is OpenEnumCFValue ->
                if (defaultValue.value?.value?.isEmpty() == true) validationError(optionCannotBeEmptyMsg)
            is OpenEnumListCFValue ->
                if (defaultValue.values.any { it.value.isEmpty() }) validationError(optionCannotBeEmptyMsg)
            else -> Unit
        }
    }

    override fun getOpenEnumValuesModification(): CFEnumValuesModification? {
        // Only open enums report a modification, and it carries every current row's data as it is.
        if (!isOpenEnum.value) return null
        return CFEnumValuesModification(enumValueWrappers.value.map { it.enumValue })
    }

    override fun cfParametersVm(): EnumCFParametersVm {
        // Both parameter objects share the same enumValueWrappers property, and the open variant
        // also gets empty map and set properties and addNew for creating rows.
        return EnumCFParametersVm(
            FixedEnumCfParameters(enumValueWrappers),
            OpenEnumCfParameters(
                enumValueWrappers,
                property(emptyMap()),
                property(emptySet()),
                addNew = ::addNew
            )
        )
    }
}

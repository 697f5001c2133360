/*
 * Exercises EnumCustomFieldVmExt, the editor for list-typed custom fields built on a
 * CustomFieldVm, on the UI dispatcher against connected ApiStubs. Each test builds a CustomFieldVm
 * either from a saved field with three EnumValueData rows or from null for a new field, and wraps
 * it. It then drives edits through addNew, onValueTextChanged, removeValue, restoreValue and
 * onEnterKeyPressed. The results are read from the reactive outputs enumValueWrappers,
 * idsOfRemovedValues, cfType and enumValuesFilteredSorted. Where the saved type is checked,
 * validate is called first and processBeforeSave second.
 */
package circlet.customFields.vm

import circlet.client.api.ApiStubs
import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.client.onUi
import circlet.platform.client.resolveOrFetch
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import runtime.validation.ParameterValidationException

class EnumCustomFieldVmExtTest {
    /**
     * Takes the id from the stubbed profile JSON and resolves or fetches a Ref in the people
     * arena; every CustomFieldVm here receives this profile.
     */
    private suspend fun ApiStubs.me(): TD_MemberProfile =
        Ref<TD_MemberProfile>(profiles.me["id"].asText(), PeopleArena.prefix, sc.client.arena).resolveOrFetch()

    @Test
    fun `a list field's values are added, renamed, removed and restored, and saving keeps the values left`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            // Saved rows carry ids "1" to "3". Rows added in the editor get a null id, which is
            // how the saved type tells new values from kept ones.
            val saved = listOf(EnumValueData("1", "Small", null), EnumValueData("2", "Medium", null), EnumValueData("3", "Large", null))
            val field = CustomField("cf-1", "custom-field:profile", extendedType = ExtendedType("profile"), scope = null, type = EnumCFType(saved))
            // The default points at saved[0], "Small" with id "1", which this test removes later.
            val cfVm = CustomFieldVm(client.lifetime, client, field, stubs.me(), defaultValue = EnumCFValue(saved[0]))
            val vm = EnumCustomFieldVmExt(cfVm)
            assertEquals(listOf("Small", "Medium", "Large"), vm.enumValueWrappers.value.map { it.enumValue.value })

            // "Huge" is appended as a fourth row and row 1 is renamed, giving Small, Middle,
            // Large, Huge.
            vm.addNew("Huge")
            vm.onValueTextChanged(1, "Middle")
            // A removed saved value stays in the list and is only marked by its id, so indexes
            // don't shift. Index 2 is still Large when it is removed and again when it is
            // restored. If Small had been dropped, index 2 would be Huge and then out of range.
            vm.removeValue(vm.enumValueWrappers.value[0])
            vm.removeValue(vm.enumValueWrappers.value[2])
            vm.restoreValue(vm.enumValueWrappers.value[2])
            assertEquals(setOf("1"), vm.idsOfRemovedValues.value)

            // Only the ids still marked as removed are left out of the saved type. The remaining
            // rows keep list order: Middle (id "2", renamed), Large (id "3") and Huge (null id).
            vm.validate()
            vm.processBeforeSave()
            assertEquals(EnumCFType(listOf(EnumValueData("2", "Middle", null), EnumValueData("3", "Large", null), EnumValueData(null, "Huge", null))),
                vm.cfType.value)
            // the default pointed at the removed value
            assertEquals(EnumCFValue(null), cfVm.defaultValue.value)
        }
    }

    @Test
    fun `a new field starts with one blank row, adds no second blank row, needs a value and drops blank rows on save`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            val cfVm = CustomFieldVm(client.lifetime, client, null, stubs.me())
            val vm = EnumCustomFieldVmExt(cfVm)
            assertEquals(listOf(""), vm.enumValueWrappers.value.map { it.enumValue.value })
            // While a blank row exists, addNew with no text adds nothing and returns null.
            assertNull(vm.addNew())
            assertEquals(1, vm.enumValueWrappers.value.size)
            // With only blank rows, validate throws ParameterValidationException asking for list
            // values.
            assertTrue(assertFailsWith<ParameterValidationException> { vm.validate() }.message!!.contains("Please specify list values"))

            vm.onValueTextChanged(0, "Red")
            // Enter on row 0 appends a blank row after "Red".
            vm.onEnterKeyPressed(0)
            assertEquals(listOf("Red", ""), vm.enumValueWrappers.value.map { it.enumValue.value })
            // an unsaved value is removed at once
            vm.onValueTextChanged(1, "Blue")
            vm.removeValue(vm.enumValueWrappers.value[1])
            assertEquals(listOf("Red"), vm.enumValueWrappers.value.map { it.enumValue.value })
            // addNew puts a blank row after Red, and processBeforeSave drops it again.
            vm.addNew()
            vm.processBeforeSave()
            assertEquals(listOf("Red"), vm.enumValueWrappers.value.map { it.enumValue.value })

            // cfType follows the parent's isMultivalued. Switching it on gives an EnumListCFType
            // with Red under a null id.
            cfVm.isMultivalued.value = true
            assertEquals(EnumListCFType(listOf(EnumValueData(null, "Red", null))), vm.cfType.value)
            // As an open enum, the type is the value-less OpenEnumListCFType object. Red then
            // appears in the modification's valuesToAdd instead.
            vm.isOpenEnum.value = true
            assertEquals(OpenEnumListCFType, vm.cfType.value)
            assertEquals(listOf("Red"), vm.getOpenEnumValuesModification()!!.valuesToAdd.map { it.value })
        }
    }

    @Test
    fun `a saved field's values follow the chosen ordering`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            // Stored order is Medium, Large, Small, which differs from both name orders, so each
            // ordering shows up in the result.
            val saved = listOf(EnumValueData("1", "Medium", null), EnumValueData("2", "Large", null), EnumValueData("3", "Small", null))
            val field = CustomField("cf-1", "custom-field:profile", extendedType = ExtendedType("profile"), scope = null, type = EnumCFType(saved))
            val vm = EnumCustomFieldVmExt(CustomFieldVm(client.lifetime, client, field, stubs.me()))
            // With no ordering set, values come out ascending by name.
            assertEquals(listOf("Large", "Medium", "Small"), vm.enumValuesFilteredSorted.value.map { it.enumValue.value })
            vm.ordering.value = EnumValueOrdering.NAME_DESC
            assertEquals(listOf("Small", "Medium", "Large"), vm.enumValuesFilteredSorted.value.map { it.enumValue.value })
            vm.ordering.value = EnumValueOrdering.CUSTOM
            // CUSTOM gives back the stored order.
            assertEquals(listOf("Medium", "Large", "Small"), vm.enumValuesFilteredSorted.value.map { it.enumValue.value })
        }
    }
}

/*
 * Tests OpenEnumCustomFieldVmExt, whose values live on the server rather than in the field's type.
 * withValues seeds the server, and the view model loads the values as LoadingValue rows, sorted by
 * name. Edits collect into a modification that a later updateCustomField applies, and a second
 * view model reloads the result. Changing the filter text queries the server again.
 */
package circlet.customFields.vm

import circlet.client.api.ApiStubs
import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.impl.customFieldsService
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.onUi
import circlet.platform.client.resolveOrFetch
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import runtime.reactive.LoadingValue
import runtime.reactive.awaitValue
import runtime.reactive.getOrNull
import teamserver.CustomFieldsStub

class OpenEnumCustomFieldVmExtTest {
    /**
     * OpenEnumCFType holds no list of its own. The field's id "cf-1" is the key the values are
     * seeded under.
     */
    private val field = CustomField("cf-1", "custom-field:profile", extendedType = ExtendedType("profile"), scope = null, type = OpenEnumCFType)

    private suspend fun ApiStubs.me(): TD_MemberProfile =
        Ref<TD_MemberProfile>(profiles.me["id"].asText(), PeopleArena.prefix, sc.client.arena).resolveOrFetch()

    /**
     * Registers the stub, connects, then sends the values with null ids for the server to fill in.
     * It returns the same ApiStubs so the caller can chain use.
     */
    private suspend fun ApiStubs.withValues(vararg values: String): ApiStubs = also {
        CustomFieldsStub(sc.server, profiles).register()
        connected()
        api.customFieldsService().addOpenEnumValues("profile", field.id, values.map { EnumValueData(null, it, null) }, ExtendedTypeScope.Org)
    }

    /**
     * getOrNull()!! fails the test if any row is still loading.
     */
    private fun names(values: List<LoadingValue<EnumValueWrapper>>) = values.map { it.getOrNull()!!.enumValue.value }

    /**
     * Suspends until the list has exactly count rows, for at most 15 s, and returns that list.
     */
    private suspend fun OpenEnumCustomFieldVmExt.loaded(count: Int) = enumValues.awaitValue(timeoutMillis = 15_000) { it.size == count }

    @Test
    fun `an open enum's values load from the server, and the values added, renamed and removed there are saved`() = onUi {
        ApiStubs().withValues("Kotlin", "Java", "Go").use { stubs ->
            val client = stubs.sc.client
            val vm = OpenEnumCustomFieldVmExt(CustomFieldVm(client.lifetime, client, field, stubs.me()))
            val values = vm.loaded(3)
            // Seeded as Kotlin, Java, Go, but loaded in name order.
            assertEquals(listOf("Go", "Java", "Kotlin"), names(values))
            assertEquals(3, vm.serverRecordsCount.awaitValue(timeoutMillis = 15_000) { it != null })
            // Takes rows 0 and 2 (Go and Kotlin). Java at index 1 is edited by index instead.
            val (go, _, kotlin) = values.map { it.getOrNull()!! }

            // Renames Java to JVM, removes Go and Kotlin, then restores Kotlin by its id, so only
            // Go's removal remains.
            vm.onValueTextChanged(1, "JVM")
            vm.removeValue(0, go)
            vm.removeValue(2, kotlin)
            vm.restoreValue(kotlin.enumValue.id)
            vm.addNew("Rust")
            val modification = vm.getOpenEnumValuesModification()
            // Kotlin was restored and never edited, so it appears in none of the three lists.
            assertEquals(listOf("Rust"), modification.valuesToAdd.map { it.value })
            assertEquals(listOf("JVM"), modification.valuesToUpdate.map { it.value })
            assertEquals(listOf(go.enumValue.id), modification.valuesToRemove)

            client.api.customFieldsService().updateCustomField("profile", field.id, null, null, null, null, null, null, null, null,
                modification, null, ExtendedTypeScope.Org)
            // A fresh view model reads from the server, so this passes only if the modification
            // was stored there.
            val reloaded = OpenEnumCustomFieldVmExt(CustomFieldVm(client.lifetime, client, field, stubs.me()))
            assertEquals(listOf("JVM", "Kotlin", "Rust"), names(reloaded.loaded(3)))
        }
    }

    @Test
    fun `a value added then removed and a blank one are not sent, a removed value's edit is dropped and a default on it is cleared`() = onUi {
        ApiStubs().withValues("Alpha", "Beta").use { stubs ->
            val client = stubs.sc.client
            val cfVm = CustomFieldVm(client.lifetime, client, field, stubs.me())
            val vm = OpenEnumCustomFieldVmExt(cfVm)
            // With Alpha and Beta in name order, index 1 is Beta.
            val beta = vm.loaded(2)[1].getOrNull()!!
            // The default points at Beta, which is removed below.
            cfVm.defaultValue.value = OpenEnumCFValue(beta.enumValue)

            val gamma = vm.addNew("Gamma")!!
            // Gamma never reached the server, so removing it drops its row at once instead of
            // marking it.
            vm.removeValue(2, gamma)
            assertEquals(listOf("Alpha", "Beta"), names(vm.enumValues.value))
            // The blank row added here is left out of valuesToAdd.
            vm.addNew()
            vm.onValueTextChanged(1, "Bee")
            // Beta was renamed to Bee and then removed. The rename is discarded, leaving the
            // update list empty and Beta's id in the removals.
            vm.removeValue(1, beta)
            val modification = vm.getOpenEnumValuesModification()
            assertEquals(Triple(emptyList(), emptyList(), listOf(beta.enumValue.id!!)),
                Triple(modification.valuesToAdd, modification.valuesToUpdate, modification.valuesToRemove))
            vm.processBeforeSave()
            // The default pointed at the removed Beta, so processBeforeSave clears it.
            assertEquals(OpenEnumCFValue(null), cfVm.defaultValue.value)
            // only a saved field has values on the server
            assertFailsWith<IllegalStateException> { OpenEnumCustomFieldVmExt(CustomFieldVm(client.lifetime, client, null, stubs.me())) }
        }
    }

    @Test
    fun `the text filter shows the values the server finds for the new text`() = onUi {
        ApiStubs().withValues("Kotlin", "Java", "Go").use { stubs ->
            val client = stubs.sc.client
            val vm = OpenEnumCustomFieldVmExt(CustomFieldVm(client.lifetime, client, field, stubs.me()))
            vm.loaded(3)
            // "o" matches Go and Kotlin but not Java.
            vm.enumValueFilter.text.value = "o"
            // Waits for two rows that are all Loaded, since rows can stay as loading entries right
            // after the filter changes.
            vm.enumValues.awaitValue(timeoutMillis = 15_000) { it.size == 2 && it.all { v -> v is LoadingValue.Loaded } }
            assertEquals(listOf("Go", "Kotlin"), names(vm.enumValues.value))
        }
    }
}

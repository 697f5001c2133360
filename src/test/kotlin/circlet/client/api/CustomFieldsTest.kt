/*
 * Checks custom fields and their enumeration values through ApiStubs, with CustomFieldsStub
 * registered before connecting. Fields belong to an entity type given by CFEntityTypeIdentifier.
 * The first test creates a string field with a default value and reads it back. The second creates
 * an enum field, addressed by name through CFIdentifier.Name, then adds, searches, renames and
 * removes its values. Names are compared without regard to case, so a field or value that differs
 * only in case already counts as existing.
 */
package circlet.client.api

import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.impl.customFieldsApi
import circlet.client.api.impl.customFieldsEnumApi
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import runtime.batch.BatchInfo
import teamserver.CustomFieldsStub

class CustomFieldsTest {
    @Test
    fun `a custom field created with its default value is read back with the entity type's fields`() = onUi {
        ApiStubs().use { stubs ->
            CustomFieldsStub(stubs.sc.server).register()
            stubs.connected()
            val api = stubs.api.customFieldsApi()
            val profiles = CFEntityTypeIdentifier("profile")

            // defaultValue and description are passed as named arguments, and both come back
            // unchanged.
            val created = api.createCustomField(profiles, "Shirt size", CustomFieldType.STRING, defaultValue = StringCFValue("M"), description = "For the team shirts")
            val read = api.getCustomFields(profiles).single()
            // The created and read records are equal as a whole, not only by id.
            assertEquals(created, read)
            assertEquals(listOf("Shirt size", "For the team shirts"), listOf(read.name, read.description))
            assertEquals(StringCFValue("M"), read.defaultValue)
            // Fields are kept per entity type, so team has none even though profile has one.
            assertEquals(emptyList(), api.getCustomFields(CFEntityTypeIdentifier("team")))

            // "shirt size" differs from the existing field only in case, and it is still refused.
            assertTrue(assertFailsWith<RpcException> { api.createCustomField(profiles, "shirt size", CustomFieldType.STRING) }.message!!.contains("already exists"))
        }
    }

    @Test
    fun `enumeration values added to a field are listed, found by query, renamed and removed`() = onUi {
        ApiStubs().use { stubs ->
            CustomFieldsStub(stubs.sc.server).register()
            stubs.connected()
            val profiles = CFEntityTypeIdentifier("profile")
            stubs.api.customFieldsApi().createCustomField(profiles, "Office", CustomFieldType.ENUM)
            val field = CFIdentifier.Name("Office")
            val api = stubs.api.customFieldsEnumApi()

            val munich = api.createEnumValue(profiles, field, "Munich")
            api.createEnumValue(profiles, field, "Amsterdam")
            // Values are listed in the order they were added, Munich before Amsterdam.
            assertEquals(listOf("Munich", "Amsterdam"), api.getEnumValues(profiles, field, null, null, null, BatchInfo(null, 10)).data.map { it.value })
            // The query "mun" matches Munich regardless of case, and it matches only Munich.
            assertEquals(listOf(munich), api.getEnumValues(profiles, field, "mun", null, null, BatchInfo(null, 10)).data)
            // The rename goes by id and the removal on the next line goes by name; both forms of
            // identifier reach the same values.
            api.updateEnumValue(profiles, field, CFEnumValueIdentifier.Id(munich.id), "München")
            api.removeEnumValue(profiles, field, CFEnumValueIdentifier.Name("Amsterdam"))
            // The remaining value equals the created record with only its text changed, so the id
            // survives the rename.
            assertEquals(listOf(munich.copy(value = "München")), api.getEnumValues(profiles, field, null, null, null, BatchInfo(null, 10)).data)

            // A value differing from the renamed one only in case is refused, so the check sees
            // the new name.
            assertTrue(assertFailsWith<RpcException> { api.createEnumValue(profiles, field, "münchen") }.message!!.contains("already exists"))
            // A field name that was never created.
            assertTrue(assertFailsWith<RpcException> { api.createEnumValue(profiles, CFIdentifier.Name("Nope"), "X") }.message!!.contains("not found"))
        }
    }
}

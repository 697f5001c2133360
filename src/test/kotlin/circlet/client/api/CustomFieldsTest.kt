package circlet.client.api

import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.impl.customFieldsApi
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import teamserver.CustomFieldsStub

class CustomFieldsTest {
    @Test
    fun `a custom field created with its default value is read back with the entity type's fields`() = onUi {
        ApiStubs().use { stubs ->
            CustomFieldsStub(stubs.sc.server).register()
            stubs.connected()
            val api = stubs.api.customFieldsApi()
            val profiles = CFEntityTypeIdentifier("profile")

            val created = api.createCustomField(profiles, "Shirt size", CustomFieldType.STRING, defaultValue = StringCFValue("M"), description = "For the team shirts")
            val read = api.getCustomFields(profiles).single()
            assertEquals(created, read)
            assertEquals(listOf("Shirt size", "For the team shirts"), listOf(read.name, read.description))
            assertEquals(StringCFValue("M"), read.defaultValue)
            assertEquals(emptyList(), api.getCustomFields(CFEntityTypeIdentifier("team")))

            assertTrue(assertFailsWith<RpcException> { api.createCustomField(profiles, "shirt size", CustomFieldType.STRING) }.message!!.contains("already exists"))
        }
    }
}

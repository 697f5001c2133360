package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.client.api.MessageInfo
import circlet.client.api.ToggleState
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import runtime.json.jsonElement
import runtime.json.jsonObjectNode

class ApiClassesDeserializerTest {
    private val registry = ExtendableSerializationRegistry().also { ApiClassesDeserializer(it).registerDeserializers() }
    private val context = CallContextImpl(registry, null)

    @Test
    fun `a registered class name reads the JSON, nested polymorphic values by their className`() = runBlocking {
        val json = jsonElement(
            """{"className": "MessageInfo", "id": "m1", "text": "hi", "time": 5, "attachments": null,
               "author": {"name": "Ann", "details": {"className": "CUserWithEmailPrincipalDetails", "name": "Ann", "email": "ann@x"}}}"""
        )
        val message = registry.getDeserializer<Any>("MessageInfo")!!.invoke(json, context)
        assertEquals(MessageInfo("m1", "hi", 5L, CPrincipal("Ann", CUserWithEmailPrincipalDetails("Ann", "ann@x")), null, null), message)
    }

    @Test
    fun `unknown names are rejected, unregistered ones have no reader`() {
        assertFailsWith<IllegalArgumentException> { runBlocking { deserializeApiClass(jsonElement("{}"), "NoSuchClass", context) } }
        assertNull(registry.getDeserializer<Any>("NoSuchClass"))
    }

    @Test
    fun `a registered class is written by the registry and read back under its name`() = runBlocking {
        val value = ToggleState("dark-mode", true)
        val json = jsonObjectNode { registry.serialize(value, ToggleState::class, this) }
        assertEquals(value, registry.getDeserializer<Any>("ToggleState")!!.invoke(json, context))
    }
}

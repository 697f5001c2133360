package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.client.api.FolderIdentifier
import circlet.client.api.GlobalPermissionContext
import circlet.client.api.MessageInfo
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.ToggleState
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import runtime.json.jsonElement
import runtime.json.asValue
import runtime.json.get
import runtime.json.jsonObjectNode
import runtime.json.stringValue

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

    @Test
    fun `identifiers are written with the nested class's name and read back as that class, scopes with their project`() = runBlocking<Unit> {
        for (project in listOf(ProjectIdentifier.Key("ABC"), ProjectIdentifier.Id("p1"))) {
            assertEquals(project, jsonObjectNode { project.jsonify_ProjectIdentifier(this, registry) }.parse_ProjectIdentifier(context))
        }
        for (profile in listOf(ProfileIdentifier.Me, ProfileIdentifier.Username("ann"), ProfileIdentifier.ExternalId("x-1"))) {
            assertEquals(profile, jsonObjectNode { profile.jsonify_ProfileIdentifier(this, registry) }.parse_ProfileIdentifier(context))
        }
        assertEquals(FolderIdentifier.Root, jsonObjectNode { FolderIdentifier.Root.jsonify_FolderIdentifier(this, registry) }.parse_FolderIdentifier(context))
        val scope = jsonObjectNode { ExtendedTypeScope.Project("p1").jsonify_ExtendedTypeScope(this, registry) }
        assertEquals(listOf("Project", "p1"), listOf(scope["className"]!!.asValue().stringValue(), scope["projectId"]!!.asValue().stringValue()))
        assertFailsWith<IllegalStateException> { jsonElement("""{"className": "Key", "key": "X"}""").parse_ProfileIdentifier(context) }
    }

    @Test
    fun `an application's UI extension is written with its kind and contexts and read back as that kind`() = runBlocking {
        val extension = GettingStartedUiExtensionInternal(
            Ref("app-1", "Apps", null), listOf(GlobalPermissionContext, ProjectPermissionContext(Ref("p1", "Projects", null))), emptyList(), "https://x/start", "Start"
        )
        val json = jsonObjectNode { extension.jsonify_AppUiExtensionInternal(this, registry) }
        assertEquals("GettingStartedUiExtensionInternal", json["className"]!!.asValue().stringValue())
        assertEquals(extension, json.parse_AppUiExtensionInternal(context))
    }
}

/*
 * Round-trips the generated parse and jsonify functions for KMod values and GitCommitSignature. It
 * uses a registry that holds the client's deserializers first and code review's after them, read
 * through one shared call context.
 */
package circlet.code.api.compat.impl

import circlet.client.api.GitCommitSignature
import circlet.code.api.impl.ApiClassesDeserializer
import circlet.platform.api.CallContextImpl
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import runtime.json.jsonElement
import runtime.json.jsonObjectNode
import runtime.json.text

class CompatParsersTest {
    private val registry = ExtendableSerializationRegistry().also {
        // This name is fully qualified because code review's ApiClassesDeserializer, imported
        // above, has the same simple name.
        circlet.client.api.impl.ApiClassesDeserializer(it).registerDeserializers()
        ApiClassesDeserializer(it).registerDeserializers()
    }
    private val context = CallContextImpl(registry, null)

    @Test
    fun `a side of a change the server leaves out reads back as null and is left out again`() = runBlocking {
        val title = jsonElement("""{"new":"Faster start"}""").parse_KMod_String(context)
        // KMod takes the old side first; with only new present in the JSON, the old side comes
        // back null.
        assertEquals(KMod<String?>(null, "Faster start"), title)
        // Writing the value back leaves the null old side out instead of writing a null field.
        assertEquals("""{"new":"Faster start"}""", jsonObjectNode { title.jsonify_KMod_String(this, registry) }.text())
        assertEquals(KMod<Boolean?>(true, null), jsonElement("""{"old":true}""").parse_KMod_Boolean(context))
    }

    @Test
    fun `a signature that was not verified carries no fields`() = runBlocking {
        // NotVerified is read from its className alone and written back as just that field.
        assertEquals(GitCommitSignature.NotVerified, jsonElement("""{"className":"NotVerified"}""").parse_GitCommitSignatureNullable(context))
        assertEquals("""{"className":"NotVerified"}""", jsonObjectNode { GitCommitSignature.NotVerified.jsonify_GitCommitSignature(this, registry) }.text())
    }
}

/*
 * Checks that code review's API classes survive the serialization registry in both directions, and
 * that names the registration does not know are refused. write builds the shape
 * registry.deserialize reads: a className field holding the class's simple name, followed by the
 * fields registry.serialize adds to the same object. Each value goes out through write and comes
 * back through deserialize with the shared context.
 */
package circlet.code.api.impl

import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewMenuItemUiExtensionIn
import circlet.code.api.UpsourceImportMessage
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.VcsCommitListCFInputValue
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.NoDeserializerRegisteredException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.runBlocking
import runtime.json.JsonBuilderContext
import runtime.json.jsonElement
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.json.text

class WireMappingTest {
    // as the program registers them: the client's classes (ProjectIdentifier ...) and then code review's
    private val registry = ExtendableSerializationRegistry().also {
        circlet.client.api.impl.ApiClassesDeserializer(it).registerDeserializers()
        ApiClassesDeserializer(it).registerDeserializers()
    }
    private val context = CallContextImpl(registry, null)

    private fun write(value: Any) = jsonObjectNode {
        put("className", value::class.simpleName!!)
        registry.serialize(value, value::class, this)
    }

    @Test
    fun `code review classes written with their className read back equal`() = runBlocking {
        val values = listOf(
            UpsourceImportMessage(UpsourceImportMessage.MessageType.WARNING, "3 reviews skipped"),
            VcsCommitListCFInputValue(listOf(CFCommitIdentifier.CommitHash("a1"), CFCommitIdentifier.CommitHash("b2"))),
            CodeReviewMenuItemUiExtensionIn("Deploy", null, "deploy", listOf(CodeReviewEditableByMe))
        )
        // assertEquals<Any> compares the result as Any, since deserialize is given no concrete
        // type here.
        values.forEach { value -> assertEquals<Any>(value, registry.deserialize(write(value), context)) }
        // className comes first, and the fields follow in the order type, then message.
        assertEquals(
            """{"className":"UpsourceImportMessage","type":"WARNING","message":"3 reviews skipped"}""",
            write(values.first()).text()
        )
    }

    @Test
    fun `names the code review registration does not hold are refused both ways`() = runBlocking {
        // Each path fails in its own way: the registry throws NoDeserializerRegisteredException,
        // while deserializeApiClass and ApiClassesSerializerDispatch throw
        // IllegalArgumentException.
        assertFailsWith<NoDeserializerRegisteredException> { registry.deserialize<Any>(jsonObjectNode { put("className", "NoSuchReview") }, context) }
        assertFailsWith<IllegalArgumentException> { deserializeApiClass(jsonElement("{}"), "NoSuchReview", context) }
        assertFailsWith<IllegalArgumentException> {
            jsonObjectNode { ApiClassesSerializerDispatch(CodeReviewEditableByMe, this, "NoSuchReview", registry) }
        }
        // Without this line runBlocking would return the caught exception; the test method has to
        // return Unit.
        Unit
    }

    @Test
    fun `a value written under another class's name fails before anything is written`() {
        // The root node is built by hand so that it can be inspected after the dispatch throws.
        val root = JsonNodeFactory.instance.objectNode()
        assertFailsWith<ClassCastException> {
            // CodeReviewEditableByMe dispatched under UpsourceImportMessage's name fails the cast,
            // and the check below shows root stays empty.
            ApiClassesSerializerDispatch(CodeReviewEditableByMe, JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser), "UpsourceImportMessage", registry)
        }
        assertEquals(0, root.size())
    }

    @Test
    fun `a sealed value with an unknown className is an error`() = runBlocking {
        // The one commit in the list names Branch, which this registration does not know as a
        // commit identifier.
        val json = jsonObjectNode { put("className", "VcsCommitListCFInputValue"); putArray("commits") { push { put("className", "Branch") } } }
        assertFailsWith<IllegalStateException> { registry.deserialize<Any>(json, context) }
        Unit
    }
}

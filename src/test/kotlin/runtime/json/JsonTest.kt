/*
 * Builds JSON text with builder lambdas, parses it back into elements, reads fields, and binds
 * text to and from Kotlin data classes through parseJson and printJson. The builders give compact
 * output with no spaces, and keys come out in the order they were put. Reading goes through
 * asObject, asArray and asValue casts, and null-returning lookups. Round trips through the object
 * mapper must give back equal objects. That includes embedded JsonObject fields, UID fields and
 * RawJsonObject values.
 */
package runtime.json

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import libraries.io.random.UID

/**
 * Member has defaults for tags and id, so text without those keys binds to the defaults: here id
 * is absent and comes back null.
 */
data class Member(val name: String, val age: Int, val tags: List<String> = emptyList(), val id: UID? = null)

/**
 * Envelope carries a JsonObject field, which the mapper must write as nested JSON and not as a
 * quoted string (see the expected text below).
 */
data class Envelope(val kind: String, val payload: JsonObject)

class JsonTest {
    @Test
    fun `builds, parses, reads and binds JSON`() {
        val text = jsonObjectText {
            put("name", "Ann")
            put("age", 31)
            putArray("tags") { push("a"); push("b") }
            put("address") { put("city", "Oslo") }
        }
        val obj = jsonElement(text).asObject()
        assertEquals("Ann", obj["name"]!!.asValue().stringValue())
        assertEquals(31, obj["age"]!!.asValue().intValue())
        assertEquals(listOf("a", "b"), obj["tags"]!!.asArray().map { it.asValue().stringValue() })
        // map runs the block with obj as its receiver, so get and getString read from the object
        // and then from the nested "address" object.
        assertEquals("Oslo", obj.map { get("address").map { getString("city") } })

        val member = parseJson<Member>(text)
        assertEquals(Member("Ann", 31, listOf("a", "b")), member)
        // The round trip printJson then parseJson must give an equal Member, so printing keeps
        // every field the binder reads.
        assertEquals(member, parseJson<Member>(printJson(member)))
    }

    @Test
    fun `value, array and nested value builders`() {
        assertEquals("\"x\"", jsonValueText { value("x") })
        // An empty value builder writes the literal null.
        assertEquals("null", jsonValueText { })
        assertEquals("[1,{\"k\":true},null]", jsonArrayText {
            push(1)
            push { put("k", true) }
            // pushValue with an empty block pushes null, just as an empty jsonValueText gives
            // null.
            pushValue { }
        })
        val node = jsonObjectNode {
            putValue("inner") { value { put("n", 2.5) } }
            putValue("list") { array { push("z") } }
            // putContext hands back the slot for "late" and the value is set afterwards, yet it
            // still lands after "inner" and "list" in the output.
            putContext("late").value(7L)
        }
        // 2.5 keeps its decimal and 7L prints as a plain 7.
        assertEquals("""{"inner":{"n":2.5},"list":["z"],"late":7}""", node.text())
    }

    @Test
    fun `missing keys and JSON nulls read as null, bad input fails`() {
        val obj = jsonObject("""{"a":null,"b":1}""")
        // A JSON null reads as Kotlin null, the same as a missing key, but fieldNames still lists
        // "a".
        assertNull(obj["a"])
        assertNull(obj["missing"])
        assertEquals(setOf("a", "b"), obj.fieldNames())
        // Whitespace-only input fails with IllegalArgumentException, while an array given to
        // jsonObject fails with ClassCastException instead of giving null.
        assertFailsWith<IllegalArgumentException> { jsonElement("   ") }
        assertFailsWith<ClassCastException> { jsonObject("[1]") }
    }

    @Test
    fun `embedded JSON objects and UIDs round-trip through the object mapper`() {
        val payload = jsonObjectNode { put("x", 1) }
        val envelope = Envelope("k", payload)
        val text = printJson(envelope)
        assertEquals("""{"kind":"k","payload":{"x":1}}""", text)
        assertEquals(envelope, parseJson<Envelope>(text))

        val withId = Member("Bo", 2, id = UID("u1"))
        // A UID prints as a bare JSON string of its value.
        assertTrue(printJson(withId).contains("\"id\":\"u1\""))
        assertEquals(withId, parseJson<Member>(printJson(withId)))
    }

    @Test
    fun `raw objects keep their text`() {
        val raw = RawJsonObject("""{"z" : 1}""")
        // text() returns the raw source unchanged, spaces included, but once put into a builder
        // the object is written compactly.
        assertEquals("""{"z" : 1}""", (raw as JsonElement).text())
        val node = jsonObjectNode { put("raw", raw) }
        assertEquals("""{"raw":{"z":1}}""", node.text())
    }
}

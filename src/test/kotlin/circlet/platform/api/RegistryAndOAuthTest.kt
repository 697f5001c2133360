/*
 * Covers the serialization registry, refs read from JSON, PKCE code challenges and the payload of
 * a token. A deserializer is registered for a class and then chosen by the class name the JSON
 * carries, or by a default name when the JSON has none. Refs are read from arena/id selector
 * strings and recorded in the call context passed along. The OAuth part checks the S256 challenge
 * against a known value and reads a token's payload.
 */
package circlet.platform.api

import circlet.platform.api.oauth.CodeChallenge
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.payload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.NoDeserializerRegisteredException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObject

class RegistryAndOAuthTest {
    /**
     * A two-field record used only to register and read back a deserializer.
     */
    data class Point(val x: Int, val y: Int)

    @Test
    fun `the registry deserializes by the class name the JSON carries`() = runBlocking {
        val registry = ExtendableSerializationRegistry()
        /**
         * The lambda reads only x and y; the registry uses className to choose the lambda.
         */
        registry.register(Point::class) { json, _ -> Point(json.asObject()["x"]!!.asValue().intValue(), json.asObject()["y"]!!.asValue().intValue()) }
        val context = CallContextImpl(registry, null)

        /**
         * "Point" in the JSON matches the simple name of the registered class.
         */
        assertEquals(Point(1, 2), registry.deserialize<Point>(jsonObject("""{"className":"Point","x":1,"y":2}"""), context))
        /**
         * An unknown class name gives null from tryDeserialize but an exception from deserialize.
         */
        assertNull(registry.tryDeserialize<Any>(jsonObject("""{"className":"Unknown"}"""), context))
        assertFailsWith<NoDeserializerRegisteredException> { registry.deserialize<Any>(jsonObject("""{"className":"Unknown"}"""), context) }
        /**
         * Without className in the JSON, defaultImplClassName chooses the deserializer.
         */
        assertEquals(Point(3, 4), registry.deserialize<Point>(jsonObject("""{"x":3,"y":4}"""), context, defaultImplClassName = "Point"))
    }

    @Test
    fun `refs are read from selectors and kept in the call context`() = runBlocking<Unit> {
        val registry = ExtendableSerializationRegistry()
        val context = CallContextImpl(registry, null)
        // A plain string selector is read as a ref; the lambda is for an inlined record and fails
        // if it is ever reached.
        val ref = registry.deserializeRef<ARecord>(runtime.json.jsonElement("\"people/42\""), context) { _, _ -> error("not inlined") }!!
        // "people/42" splits at the slash into the arena id and the record id.
        assertEquals("people", ref.arenaId)
        assertEquals("42", ref.id)
        // Every ref read is added to the context's refs set.
        assertEquals(setOf<Ref<*>>(ref), context.refs)
        // A selector with no slash has no arena part and is rejected.
        assertFailsWith<IllegalArgumentException> { parseRefSelector("no-slash") }
    }

    @Test
    fun `PKCE S256 challenge is the URL-safe SHA-256 of the verifier`() {
        // the example of RFC 7636, appendix B
        assertEquals("E9Melhoa2OwvFrEMTJguCHaoeK1t8URWbuGJSstw-cM", CodeChallenge.s256("dBjftJeZ4CVP-mB92K27uhbUJU1p1r_wW1gFWFOEjXk").challenge)
        // No method name gives a Plain challenge of the verifier; an unknown method name gives
        // null.
        assertEquals(CodeChallenge.Plain("v"), CodeChallenge.valueOf("v", null))
        assertNull(CodeChallenge.valueOf("v", "S512"))
    }

    @Test
    fun `a token's JWT payload is decoded`() {
        // {"sub":"1234","name":"Ann"}
        val token = TokenInfo("eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiIxMjM0IiwibmFtZSI6IkFubiJ9.sig", null, null, "")
        // The payload comes from the middle of the three dot-separated parts; the signature part
        // here is just "sig" and payload() still succeeds.
        assertEquals("1234", token.payload().sub)
        // Tokens with fewer than three parts fail with IllegalStateException.
        assertFailsWith<IllegalStateException> { TokenInfo("no-dots", null, null, "").payload() }
        assertFailsWith<IllegalStateException> { TokenInfo("two.parts", null, null, "").payload() }
    }
}

/*
 * Tests ExtensionsContainer's traits and extension points. A trait picks an extension by the key's
 * own class and falls back to a registered supertype. A context trait builds its result from the
 * key and a context through inspectors. An extension point's registration body runs once, on first
 * use, whether that use is ensureExtension by id or loading its extensions.
 */
package circlet.platform.extensions

import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class TraitTest {
    private open class Shape
    private class Square(val side: Int) : Shape()
    private class Circle(val r: Int) : Shape()
    private class Dot : Shape()

    @Test
    fun `a trait makes the extension of a key by its class, else by a registered supertype`() {
        val area by ExtensionsContainer.createTrait<String, Shape>("test.area") { trait ->
            trait.register(Square::class) { "square ${it.side * it.side}" }
            trait.register(Shape::class) { "some shape" }
        }
        assertEquals("square 4", area.getExtension(Square(2)))
        /**
         * Circle has no registration of its own, so it falls back to Shape; a null key gives null.
         */
        assertEquals("some shape", area.getExtension(Circle(1)))
        assertNull(area.getExtension(null))
    }

    @Test
    fun `a context trait builds its extension from key and context, unknown keys give none`() {
        val scaled by ExtensionsContainer.createContextTrait<Int, Shape, Int>("test.scaled") { trait ->
            trait.inspectors.addInspector<Circle> { circle, factor -> circle.r * factor }
        }
        // The Circle inspector multiplies the radius by the context, so 2 times 3 gives 6; Dot has
        // no inspector, so the result is null.
        assertEquals(6, scaled.getExtension(3, Circle(2)))
        assertNull(scaled.getExtension(3, Dot()))
    }

    @Test
    fun `an extension point registers on first use, also when loaded by its id, and builds factories for a context`() = runBlocking {
        var built = 0
        val ep by ExtensionsContainer.createEP<String>("test.commands") { built++; register("open"); register("close") }
        ExtensionModuleLoader.ensureExtension("test.commands")
        // ensureExtension by id already ran the body, and loading the extensions afterwards does
        // not run it again.
        assertEquals(1, built)
        assertEquals(listOf("open", "close"), ep.loadExtensions())
        assertEquals(1, built)
        val greeters = ExtensionsContainer.createEP<(String) -> String>("test.greeters") { register { "hi $it" }; register { "bye $it" } }.value
        // Each registered factory is called with the context "Ann"; the results are compared as a
        // set, so their order does not matter.
        assertEquals(setOf("hi Ann", "bye Ann"), loadExtensions(greeters, "Ann"))
    }
}

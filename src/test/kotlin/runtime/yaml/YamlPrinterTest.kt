/*
 * Tests the YAML printer: quoting, nesting indentation, flow forms for empty collections, and
 * block scalars with chomping and indentation indicators.
 */
package runtime.yaml

import kotlin.test.Test
import kotlin.test.assertEquals

class YamlPrinterTest {
    private fun s(v: String, quoted: Boolean = false) = YamlNode.Scalar(v, quoted)

    @Test
    fun `prints a document`() {
        val doc = YamlNode.Mapping(listOf(
            s("name") to s("build"),
            s("steps") to YamlNode.Sequence(listOf(s("it's"), s("run", quoted = true))),
            s("env") to YamlNode.Mapping(listOf(s("A") to s("1"))),
        ))
        // A collection value goes on the next line after the key, its colon and a space; list
        // items keep the key's column, and nested keys indent by two.
        assertEquals("name: build\nsteps: \n- 'it''s'\n- 'run'\nenv: \n  A: 1", doc.print())
    }

    @Test
    fun `block scalars keep their trailing newlines`() {
        // No trailing newline gives |-, one gives |, and more than one gives |+.
        assertEquals("|-\n  a\n  b", s("a\nb").print())
        assertEquals("|\n  a\n  b\n  ", s("a\nb\n").print())
        assertEquals("|+\n  a\n  ", s("a\n\n").print())
        // When the first line starts with a space, an explicit indentation indicator of 2 is
        // printed.
        assertEquals("|2-\n   a\n  b", s(" a\nb").print())
        assertEquals("[]", YamlNode.Sequence(emptyList()).print())
        assertEquals("{}", YamlNode.Mapping(emptyList()).print())
    }

    @Test
    fun `nested block scalars give the indentation relative to their parent`() {
        val doc = YamlNode.Mapping(listOf(
            s("env") to YamlNode.Mapping(listOf(s("A") to s(" a\nb"))),
            s("steps") to YamlNode.Sequence(listOf(s(" a\nb"))),
        ))
        assertEquals("env: \n  A: |2-\n     a\n    b\nsteps: \n- |2-\n   a\n  b", doc.print())
    }
}

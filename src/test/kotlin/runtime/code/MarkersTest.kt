/*
 * Checks the code-marker model: the natural ordering of MarkerType, the style each type gives for
 * the light (true) or dark (false) theme, and the round trip of SymbolDefinitionLocation through
 * JSON. The expected colours come from getColor and SyntaxMarkupColor, so the tests follow the
 * theme tables rather than copying the values.
 */
package runtime.code

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.css.FontWeight
import platform.common.themes.SyntaxMarkupColor
import platform.common.themes.getColor
import runtime.text.TextRange

class MarkersTest {
    @Test
    fun `marker types order by priority and style by theme`() {
        // The input is shuffled so that sorting has to rearrange it into the expected order below.
        val sorted = listOf(MarkerType.COMMENT, MarkerType.NAVIGATION_SYMBOL, MarkerType.CURRENT, MarkerType.CODE_INSPECTION).sorted()
        assertEquals(listOf(MarkerType.NAVIGATION_SYMBOL, MarkerType.CODE_INSPECTION, MarkerType.COMMENT, MarkerType.CURRENT), sorted)
        assertEquals(getColor(SyntaxMarkupColor.KEYWORD, true), MarkerType.KEYWORD.getStyle(true)?.color?.value)
        // true is the light theme: its pale diff backgrounds and light syntax colours
        assertEquals("#d4fdd5", MarkerType.DIFF_ADDED.getStyle(true)?.background?.value)
        assertEquals("#ffe2e2", MarkerType.DIFF_DELETED.getStyle(true)?.background?.value)
        assertEquals(SyntaxMarkupColor.KEYWORD.light, MarkerType.KEYWORD.getStyle(true)?.color?.value)
        // KeywordMarkerStyle returns a nullable style, so !! makes a null fail the test at once.
        val keyword = KeywordMarkerStyle(false)!!
        assertEquals(getColor(SyntaxMarkupColor.KEYWORD, false), keyword.color?.value)
        assertEquals(FontWeight.bold, keyword.fontWeight)
        // CODE_FOLD has no style at all, which is different from the empty default style
        // NAVIGATION_SYMBOL gets below.
        assertNull(MarkerType.CODE_FOLD.getStyle(true))
        assertEquals(MarkerStyle(), MarkerType.NAVIGATION_SYMBOL.getStyle(false))
    }

    @Test
    fun `symbol locations go to JSON and back`() {
        val location = SymbolDefinitionLocation("src/Main.kt", TextRange(10, 5))
        val json = location.toJson()
        assertEquals(location, SymbolDefinitionLocation.fromJson(json))
        // JSON without a range makes fromJson throw NullPointerException rather than return null.
        assertFailsWith<NullPointerException> { SymbolDefinitionLocation.fromJson("""{"path":"a"}""") }
        // withRange gives the markup the new range, so (0,1) becomes (3,4).
        assertEquals(TextRange(3, 4), SyntaxMarkup(SyntaxMarkupType.KEYWORD, TextRange(0, 1)).withRange(TextRange(3, 4)).range)
    }
}

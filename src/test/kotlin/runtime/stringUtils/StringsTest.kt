/*
 * Tests the string helpers by example: English plurals and singulars, splitting at camel humps and
 * punctuation, parsing full names from text or an email address, and range utilities.
 */
package runtime.stringUtils

import kotlin.test.Test
import kotlin.test.assertEquals

class StringsTest {
    @Test
    fun `plurals, camel humps and full names`() {
        assertEquals("2 branches", "2 " + "branch".pluralize(2))
        assertEquals("branch", "branches".singularize())
        assertEquals(listOf("foo", "Bar", "HTTPServer", "x-y"), "fooBar HTTPServer x-y".splitByCamelHumpsAndPunctuation('-'))
        // Lower-case input comes back capitalized, with ph.d. as PhD and van dyke kept as one last
        // name.
        assertEquals(FullName("Dr.", "Anna", "M.", "Van Dyke", "PhD"), parseFullName("dr. anna m. van dyke ph.d."))
        assertEquals(FullName(null, "John", null, "Smith", null), extractFullNameFromEmail("johnSmith@example.com"))
    }

    @Test
    fun `plural and singular rules`() {
        assertEquals("boxes", "box".pluralize(0))
        assertEquals("days", "day".pluralize(3))
        // Any count other than exactly 1 takes the plural, including 0 and 1.5.
        assertEquals("stories", "story".pluralize(1.5))
        assertEquals("story", "story".pluralize(1))
        assertEquals("table", "tables".singularize())
        assertEquals("story", "stories".singularize())
    }

    @Test
    fun `full names keep salutations, initials and suffixes apart`() {
        assertEquals(FullName("Mrs.", "Joy Smith", null, "Williams", "II"), parseFullName("Mrs. Joy Smith Williams II"))
        assertEquals(FullName(null, "J.", "R.", "Tolkien", null), parseFullName("J. R. Tolkien"))
        assertEquals(FullName(null, "Ann", null, "Lee", null), parseFullName("Ann (Annie) Lee"))
        assertEquals(FullName.EMPTY, parseFullName(""))
        assertEquals(FullName(null, "Mary", null, "O'neil-Smith", null), extractFullNameFromEmail("mary.o'neil-smith@x.org"))
    }

    @Test
    fun `overlapping ranges keep the first and longest`() {
        val ranges = listOf(0..10, 2..3, 5..6, 12..14)
        // 2..3 and 5..6 lie inside the earlier 0..10 and are dropped; 12..14 overlaps nothing and
        // stays.
        assertEquals(listOf(0..10, 12..14), ranges.withoutIntersections { it })
        assertEquals("a, b, or c", listOf("a", "b", "c").joinWithOxfordComma())
        assertEquals("a and b", listOf("a", "b").joinWithOxfordComma("and"))
        assertEquals("a", listOf("a").joinWithOxfordComma())
        // The range is inclusive: 1..3 covers all three characters of {a} in x{a}y.
        assertEquals("xAy", "x{a}y".replace(listOf(1..3 to "A")))
    }

    @Test
    fun `words split by runs of whitespace keep their own ranges`() {
        // Indexes are inclusive: after the leading space, ab sits at 1..2, and after two more
        // spaces, cd sits at 5..6.
        assertEquals(listOf("ab" to 1..2, "cd" to 5..6), " ab  cd".splitByWhitespaceWithRanges())
    }
}

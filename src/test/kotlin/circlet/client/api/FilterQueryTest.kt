/*
 * Checks how FilterQuery parses and prints filters. A filter is written as name:value, with comma
 * lists, a..b ranges, quoted values and free text. The tests also check that printing and then
 * parsing again gives the same filters back. parse throws IllegalStateException on bad input,
 * while parseSafe gives an empty result.
 */
package circlet.client.api

import circlet.client.api.FilterValue.RangeFilterValue
import circlet.client.api.FilterValue.SimpleFilterValue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class FilterQueryTest {
    @Test
    fun `a query with filters, ranges and text parses and prints back`() {
        // Filters are read first, and the remaining words become the text, joined by a single
        // space.
        val query = FilterQuery.parse("author:bob,alice id:1..5 fix bug")

        assertEquals(listOf(SimpleFilterValue("bob"), SimpleFilterValue("alice")), query.author)
        assertEquals(listOf(RangeFilterValue("1", "5")), query.id)
        assertEquals("fix bug", query.text)
        assertEquals("author:bob,alice id:1..5 fix bug", query.toString())
        assertEquals(query.filters, FilterQuery.parse(query.toString()).filters)
    }

    @Test
    fun `quoted values keep spaces and separators`() {
        // Quotes let a value keep a space or a comma, and a backslash escapes a quote inside
        // quoted text.
        val query = FilterQuery.parse("path:\"src/a b.kt\" tag:\"v1,2\" \"say \\\"hi\\\"\"")

        assertEquals(listOf(SimpleFilterValue("src/a b.kt")), query.path)
        assertEquals(listOf(SimpleFilterValue("v1,2")), query.tag)
        assertEquals("say \"hi\"", query.text)
        val reparsed = FilterQuery.parse(query.toString())
        assertEquals(query.filters, reparsed.filters)
        assertEquals(query.text, reparsed.text)
    }

    @Test
    fun `open ranges and flags`() {
        // A range with only an upper bound gets an empty lower bound, and one with only a lower
        // bound gets an empty upper bound.
        val query = FilterQuery.parse("date:..2020-01-01 id-range:7..")

        assertEquals(listOf(RangeFilterValue("", "2020-01-01")), query.date)
        assertEquals(listOf(RangeFilterValue("7", "")), query.idRange)
        // of prints all-refs, date and head in that order, not in argument order. branch prints
        // under the name head, and allRefs prints as all-refs:true.
        assertEquals("all-refs:true date:2020..2021 head:main", FilterQuery.of(allRefs = true, branch = listOf("main"), date = "2020" to "2021").toString())
    }

    @Test
    fun `a value must follow its colon`() {
        // A space after the colon is an error, not an empty value.
        assertFailsWith<IllegalStateException> { FilterQuery.parse("author: bob") }
        assertTrue(FilterQuery.parseSafe("author: bob").isEmpty())
    }
}

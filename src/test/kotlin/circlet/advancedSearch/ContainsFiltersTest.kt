/*
 * Checks that a search expression reports filters only when it holds an operand, however deep:
 * And, Or and Not nodes with nothing inside count as none.
 */
package circlet.advancedSearch

import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.SearchExpression
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ContainsFiltersTest {
    @Test
    fun `an expression has filters only when an operand stands somewhere in it`() {
        assertFalse(SearchExpression.And(emptyList()).containsFilters)
        assertFalse(SearchExpression.Or(listOf(SearchExpression.And(emptyList()), SearchExpression.Not(SearchExpression.Or(emptyList())))).containsFilters)
        // A boolean field operand filtering on true, used alone and nested under Not.
        val archived = SearchExpression.Operand(BooleanSearchField("message", "archived", "Archived", ""), BooleanFilter(BooleanFilterValue(true)))
        assertTrue(archived.containsFilters)
        // an operand counts even when it is negated deep inside the tree
        assertTrue(SearchExpression.And(listOf(SearchExpression.Or(emptyList()), SearchExpression.Not(SearchExpression.Or(listOf(archived))))).containsFilters)
    }
}

package circlet.advancedSearch

import circlet.client.api.search.SearchExpression
import libraries.klogging.KLoggers

internal val log = KLoggers.logger("WeightedFullTextSearchDataSource")

/**
 * True when any Operand leaf appears anywhere in the tree, even under Not.
 */
internal val SearchExpression.containsFilters: Boolean
    get() =
        when (this) {
            is SearchExpression.Or -> subExpressions.any { it.containsFilters }
            is SearchExpression.And -> subExpressions.any { it.containsFilters }
            is SearchExpression.Not -> operand.containsFilters
            is SearchExpression.Operand -> true
        }

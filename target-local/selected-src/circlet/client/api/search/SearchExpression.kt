package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A structured search query: a field compared against a filter, combined with and/or/not.
 */
@ApiSerializable
sealed class SearchExpression {
    @ApiSerializable
    data class And(val subExpressions: List<SearchExpression>) : SearchExpression()

    @ApiSerializable
    data class Or(val subExpressions: List<SearchExpression>) : SearchExpression()

    @ApiSerializable
    data class Not(val operand: SearchExpression) : SearchExpression()

    @ApiSerializable
    data class Operand(val field: SearchField, val filter: SearchFilter) : SearchExpression()
}

/*
 * Holds one search's parameters together with builders for its query string, preview and
 * expression. Each builder runs at most once, on first access. Two contexts are equal when their
 * entity key, filter key list and query string match. Workspace and allowEmptyQuery are not part
 * of equality.
 */
package circlet.advancedSearch

import circlet.client.api.search.SearchExpression
import circlet.workspaces.Workspace

class AdvancedSearchContext(
    override val entityKey: String?,
    override val workspace: Workspace,
    override val selectedFilterKeys: List<String>,
    override val allowEmptyQuery: Boolean,
    private val queryStringBuilder: () -> String,
    private val queryPreviewBuilder: () -> String,
    private val expressionBuilder: () -> SearchExpression?,
) : SearchContext {
    /**
     * The lazy delegate calls the builder on first read and then caches the result.
     */
    val queryString: String by lazy { queryStringBuilder() }
    val queryPreview: String by lazy { queryPreviewBuilder() }
    override val expression: SearchExpression? by lazy { expressionBuilder() }

    /**
     * Filter keys are compared by content, together with the entity and query.
     */
    override fun equals(other: Any?): Boolean {
        val otherContext = other as? AdvancedSearchContext
        // Comparing queryString forces the query builder of both contexts to run.
        return otherContext != null &&
               entityKey == otherContext.entityKey &&
               selectedFilterKeys == otherContext.selectedFilterKeys &&
               queryString == otherContext.queryString
    }

    override fun hashCode(): Int {
        // A null entityKey hashes to 0. Leaving the query out still gives equal contexts equal
        // hashes.
        return entityKey.hashCode().xor(selectedFilterKeys.hashCode())
    }
}

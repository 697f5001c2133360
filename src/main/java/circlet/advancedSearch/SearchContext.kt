/*
 * Read by the full-text data sources: workspace supplies the client, and expression is sent with
 * every search request.
 */
package circlet.advancedSearch

import circlet.client.api.search.SearchExpression
import circlet.workspaces.Workspace

/**
 * What an advanced search runs with: the entity searched (null for all), the filters chosen and their
 * expression.
 */
interface SearchContext {
    val entityKey: String?
    val workspace: Workspace
    val selectedFilterKeys: List<String>
    val allowEmptyQuery: Boolean
    val expression: SearchExpression?
}

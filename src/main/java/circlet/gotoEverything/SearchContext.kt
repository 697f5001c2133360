package circlet.gotoEverything

import circlet.workspaces.Workspace

/**
 * What a full-text search runs with: the areas and filters the user chose, and the workspace it searches.
 */
class SearchContext(val query: SearchQuery?, val workspace: Workspace, val allowEmptyQuery: Boolean = false)

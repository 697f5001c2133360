package circlet.common.goto_

/**
 * Section keys for go-to navigation; each key must stay unique, and changing a string breaks
 * anything that already refers to it.
 */
object GotoSectionKeys {
    const val selectScopeSection: String = "scope-selector"
    const val openAdvancedSearch: String = "advanced-search-query"
    const val appMenu: String = "app-menu"
    const val messages: String = "messages"
    const val createNewItem: String = "new-item-menu"
    const val teams: String = "teams"
    const val projects: String = "projects"
    const val profiles: String = "profiles"
    const val applicationSource: String = "applications"
    const val channels: String = "channels"
    const val locations: String = "locations"
}

package circlet.common.navigation

/**
 * Items shown alongside the main toolbar tools, separate from MainToolbarTool.
 */
enum class SecondaryToolbarItem {
    SEARCH,
    TODO,
    CREATE
}

package circlet.common.navigation

/**
 * Declaration order decides the order of tools in the converted toolbar.
 */
enum class MainToolbarTool(val title: String) {
    CHATS("Chats"),
    TEAMS("Teams"),
    EXTENSIONS("Extensions"),
    ADMINISTRATION("Administration"),
    BLOG("Blog"),
    PROJECTS("Projects"),
    PERSONAL("Personal")
}

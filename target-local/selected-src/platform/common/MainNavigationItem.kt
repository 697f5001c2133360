package platform.common

/**
 * Items of the main navigation; [title] is the key of the per-organization enabled map.
 */
enum class MainNavigationItem(val title: String) {
    SEARCH("Search"),
    CHATS("Chats"),
    TODO("To-Do"),
    PROJECTS("Projects"),
    BLOG("Blog"),
    TEAMS("Teams"),
    PROFILE("Profile"),
    CALENDAR("Calendar"),
    DOCUMENTS("Documents"),
    REVIEWS("Reviews"),
    DEV_ENVIRONMENTS("Dev Environments"),
    ACTIVITY("Activity"),
    EXTENSIONS("Extensions"),
    ADMINISTRATION("Administration"),
}

package platform.common

/**
 * Key used for the parameter bundle when none is named.
 */
const val DefaultParameterBundleKey = "default"

/**
 * Global function to check if a [MainNavigationItem] should be enabled by default.
 */
fun MainNavigationItem.isEnabledByDefault(): Boolean {
    // Exhaustive when with no else branch, so adding a MainNavigationItem forces a decision here.
    return when (this) {
        MainNavigationItem.SEARCH -> true
        MainNavigationItem.CHATS -> true
        MainNavigationItem.TODO -> true
        MainNavigationItem.PROJECTS -> true
        MainNavigationItem.BLOG -> false
        MainNavigationItem.TEAMS -> true
        MainNavigationItem.PROFILE -> false
        MainNavigationItem.CALENDAR -> false
        MainNavigationItem.DOCUMENTS -> false
        MainNavigationItem.REVIEWS -> false
        MainNavigationItem.DEV_ENVIRONMENTS -> false
        MainNavigationItem.ACTIVITY -> false
        MainNavigationItem.EXTENSIONS -> false
        MainNavigationItem.ADMINISTRATION -> true
    }
}

package circlet.code.api

/**
 * When an application's code review menu item is shown, as the application sends it.
 */
sealed interface CodeReviewMenuItemVisibilityFilterIn

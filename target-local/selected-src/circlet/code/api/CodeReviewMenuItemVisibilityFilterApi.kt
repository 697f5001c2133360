package circlet.code.api

/**
 * When an application's code review menu item is shown, as the server describes it.
 */
sealed interface CodeReviewMenuItemVisibilityFilterApi

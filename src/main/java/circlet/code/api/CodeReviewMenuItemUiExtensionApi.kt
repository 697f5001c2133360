/*
 * An application's code review menu item as the server describes it, with server-side visibility
 * filters.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewMenuItemUiExtensionApi(
    val displayName: String,
    val description: String?,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<CodeReviewMenuItemVisibilityFilterApi>
) {
    /**
     * A constant label naming this kind of extension.
     */
    val typeName: String get() = "Code review menu item"
}

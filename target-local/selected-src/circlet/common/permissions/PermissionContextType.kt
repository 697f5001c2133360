package circlet.common.permissions

/**
 * Where a role applies; [code] is its wire form.
 */
enum class PermissionContextType(val code: String) {
    GLOBAL("global"),
    PROJECT("project"),
    CHANNEL("channel"),
    PROFILE("profile"),
    TEAM("team"),
    DOCUMENT("document"),
    DOCUMENT_FOLDER("document-folder")
}

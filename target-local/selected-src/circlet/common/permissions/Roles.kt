package circlet.common.permissions

/**
 * Only the global and project contexts have an obsolete scope. Every other context type throws, so
 * callers must filter first.
 */
fun PermissionContextType.toObsoleteScope(): PermissionRoleScope {
    return when (this) {
        PermissionContextType.GLOBAL -> PermissionRoleScope.GLOBAL
        PermissionContextType.PROJECT -> PermissionRoleScope.PROJECT
        PermissionContextType.CHANNEL -> error("can not transform channel context type")
        PermissionContextType.PROFILE -> error("can not transform profile context type")
        PermissionContextType.TEAM -> error("can not transform team context type")
        PermissionContextType.DOCUMENT -> error("can not transform document context type")
        PermissionContextType.DOCUMENT_FOLDER -> error("can not transform folder context type")
    }
}

/**
 * Compares against each context's own code, so an unknown or differently cased string returns null
 * instead of throwing.
 */
fun parsePermissionContextTypeOrNull(code: String): PermissionContextType? {
    return when (code) {
        PermissionContextType.GLOBAL.code -> PermissionContextType.GLOBAL
        PermissionContextType.PROJECT.code -> PermissionContextType.PROJECT
        PermissionContextType.CHANNEL.code -> PermissionContextType.CHANNEL
        PermissionContextType.PROFILE.code -> PermissionContextType.PROFILE
        PermissionContextType.TEAM.code -> PermissionContextType.TEAM
        PermissionContextType.DOCUMENT.code -> PermissionContextType.DOCUMENT
        PermissionContextType.DOCUMENT_FOLDER.code -> PermissionContextType.DOCUMENT_FOLDER
        else -> null
    }
}

/**
 * Role codes are compared by value, so these strings must stay stable once stored.
 */
val requestedRoleCode = RoleCode("Requested")

val authorizedRoleCode = RoleCode("Authorized")

val customRoleCode = RoleCode("Custom")

package circlet.documents

import circlet.common.documents.FolderPermissionChecker
import circlet.common.permissions.DocumentFolderRight

/**
 * Checker for shared folders that denies every right and reports the container as inaccessible and
 * not archived, with no parent checker.
 */
internal object SharedFolderPermissions : FolderPermissionChecker {

    override fun hasPermission(right: DocumentFolderRight): Boolean {
        // shared folder is not accessible
        return false
    }

    override fun hasPermissionInParentContext(right: DocumentFolderRight): Boolean {
        // shared folder is not accessible
        return false
    }

    override val isContainerAccessible: Boolean
        get() = false

    override val isArchived: Boolean
        get() = false

    override val parentFolderChecker: Nothing?
        get() = null
}

package circlet.common.documents

import circlet.common.permissions.DocumentFolderRight
import circlet.common.permissions.DocumentRight

/**
 * What the current user may do with a documents folder: its own rights, the rights in its parent
 * (for a root folder, its container), and the checker of its parent folder (null for a root).
 */
interface FolderPermissionChecker {
    fun hasPermission(right: DocumentFolderRight): Boolean
    fun hasPermissionInParentContext(right: DocumentFolderRight): Boolean
    val isArchived: Boolean
    val parentFolderChecker: FolderPermissionChecker?
    val isContainerAccessible: Boolean
}

/**
 * What the current user may do with a document: its own rights, the rights in its folder, and the
 * checker of that folder (null outside any folder).
 */
interface DocumentPermissionChecker {
    fun hasPermission(right: DocumentRight): Boolean
    fun hasPermissionInParentContext(right: DocumentFolderRight): Boolean
    val isArchived: Boolean
    val parentFolderChecker: FolderPermissionChecker?
    val isContainerAccessible: Boolean
}

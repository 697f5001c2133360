/*
 * Decides whether a folder can be viewed or moved, using the rights and archive state that a
 * FolderPermissionChecker reports.
 */
package circlet.common.documents

import circlet.common.permissions.ViewFoldersMetadata

/**
 * What the rights a [FolderPermissionChecker] reports allow with a folder.
 */
object FolderPermissions {
    /**
     * Visibility rests on ViewFoldersMetadata alone, so an archived folder can still be viewed.
     */
    fun canView(checker: FolderPermissionChecker): Boolean = checker.hasPermission(ViewFoldersMetadata)

    /**
     * Moving takes the folder out of its parent: the folder must be live and visible both itself and in its parent.
     */
    fun canBeMoved(checker: FolderPermissionChecker): Boolean =
        !checker.isArchived && canView(checker) && checker.hasPermissionInParentContext(ViewFoldersMetadata)

    /**
     * Unlike a moved folder, a target folder needs no right in its parent's context.
     */
    fun canMoveTo(checker: FolderPermissionChecker): Boolean = !checker.isArchived && canView(checker)
}

package circlet.common.documents

import circlet.common.permissions.EditDocuments

/**
 * What the rights a [DocumentPermissionChecker] reports allow with a document.
 */
object DocumentPermissions {
    /**
     * Moving a document edits where it lives: it must be live and editable.
     */
    fun canBeMoved(checker: DocumentPermissionChecker): Boolean = !checker.isArchived && checker.hasPermission(EditDocuments)
}

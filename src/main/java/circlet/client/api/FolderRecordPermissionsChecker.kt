/*
 * Answers folder permission checks by matching a right's uniqueCode against the granted-right
 * codes stored on a DocumentFolder. Parent references are resolved through the RefResolver on
 * every call, so walking upward needs a resolver that can reach each ancestor. A folder without a
 * parent falls back to the container's rights.
 */
package circlet.client.api

import circlet.common.documents.FolderPermissionChecker
import circlet.common.permissions.CreateDocuments
import circlet.common.permissions.DocumentFolderRight
import circlet.common.permissions.ViewFoldersMetadata
import circlet.platform.api.RefResolver

class FolderRecordPermissionsChecker(
    private val folder: DocumentFolder,
    private val refResolver: RefResolver
) : FolderPermissionChecker {
    override fun hasPermission(right: DocumentFolderRight): Boolean {
        return folder.grantedRights.any { it == right.uniqueCode }
    }

    /**
     * For a root folder this checks the container's rights instead. Missing container info yields
     * false rather than an error.
     */
    override fun hasPermissionInParentContext(right: DocumentFolderRight): Boolean {
        val parent = folder.parent
        return if (parent != null) {
            parent.resolveWith(refResolver).grantedRights.any { it == right.uniqueCode }
        } else {
            val rights = folder.containerInfo?.grantedRights
            rights != null && rights.any { it == right.uniqueCode }
        }
    }

    override val isArchived: Boolean get() = folder.archived

    /**
     * Builds a fresh checker on each read and shares the same resolver with it. At the root this
     * is null, which ends any upward walk.
     */
    override val parentFolderChecker: FolderPermissionChecker? get() {
        return folder.parent?.let { parentRef ->
            FolderRecordPermissionsChecker(parentRef.resolveWith(refResolver), refResolver)
        }
    }

    /**
     * Either of the two rights is enough; for example, CreateDocuments alone makes the container
     * accessible.
     */
    override val isContainerAccessible: Boolean get() {
        val rights = folder.containerInfo?.grantedRights
        return rights != null && (rights.contains(ViewFoldersMetadata.uniqueCode) || rights.contains(CreateDocuments.uniqueCode))
    }
}

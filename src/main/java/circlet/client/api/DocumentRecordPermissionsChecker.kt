/*
 * Answers permission questions from a loaded Document record. Document rights are read from the
 * record's granted-rights codes, and folder rights come from the parent folder, which refResolver
 * resolves on each call. When there is no folder, the code falls back to whether me owns the
 * document's personal container.
 */
package circlet.client.api

import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.FolderPermissionChecker
import circlet.common.permissions.CreateDocuments
import circlet.common.permissions.DocumentFolderRight
import circlet.common.permissions.DocumentRight
import circlet.common.permissions.ViewFoldersMetadata
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

class DocumentRecordPermissionsChecker(
    private val document: Document,
    private val me: Ref<TD_MemberProfile>,
    private val refResolver: RefResolver
) : DocumentPermissionChecker {
    override fun hasPermission(right: DocumentRight): Boolean {
        return right.uniqueCode in document.grantedRights
    }

    /**
     * With no folder, the right holds only when the document is in a personal container owned by
     * me; any other container yields false.
     */
    override fun hasPermissionInParentContext(right: DocumentFolderRight): Boolean {
        return document.folderRef?.let { folderRef ->
            folderRef.resolveWith(refResolver).grantedRights.any { it == right.uniqueCode }
        } ?: isOwner()
    }

    override val isArchived: Boolean get() = document.archived

    private fun isOwner(): Boolean {
        return (document.containerInfo as? PersonalDocumentContainerInfo)?.owner == me
    }

    /**
     * Each read resolves the folder again and builds a new checker; it is null when the document
     * has no folder.
     */
    override val parentFolderChecker: FolderPermissionChecker? get() {
        return document.folderRef?.let { folderRef ->
            FolderRecordPermissionsChecker(folderRef.resolveWith(refResolver), refResolver)
        }
    }

    override val isContainerAccessible: Boolean get() {
        // A null container or null container rights means the container is inaccessible.
        val permissions = document.containerInfo?.grantedRights ?: return false
        return permissions.contains(ViewFoldersMetadata.uniqueCode)
                || permissions.contains(CreateDocuments.uniqueCode)
    }
}

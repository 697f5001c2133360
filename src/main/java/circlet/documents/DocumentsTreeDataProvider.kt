/*
 * Defines the lookups a document tree needs: loading children of an item, resolving folder and
 * document refs into tree items, and finding parents. It extends the search provider so one
 * implementation can serve both tree browsing and search.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.FolderPermissionChecker
import circlet.platform.api.Ref

interface DocumentsTreeDataProvider : DocumentsSearchDataProvider {
    /**
     * The item is nullable, and the optional callback receives a folder ref together with a
     * boolean flag.
     */
    suspend fun loadChildren(
        item: DocumentsTreeItem?,
        onFolderUpdate: ((Ref<DocumentFolder>, Boolean) -> Unit)? = null
    ): List<DocumentsTreeItem>

    fun getFolderItem(folderRef: Ref<DocumentFolder>, highlights: DocumentsSearchHighlights? = null): DocumentsTreeItem.Folder?
    fun getDocumentItem(documentRef: Ref<Document>, highlights: DocumentsSearchHighlights? = null): DocumentsTreeItem.Document?
    fun getSharedWithMeItem(): DocumentsTreeItem.SharedWithMe
    /**
     * The result is nullable, so callers must handle items for which no container parent is
     * returned.
     */
    fun getParentItem(item: DocumentsTreeItem): DocumentsTreeItem.ItemsContainer?
    fun DocumentFolder.toPermissionsChecker(): FolderPermissionChecker
    fun Document.toPermissionsChecker(): DocumentPermissionChecker
}

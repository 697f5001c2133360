/*
 * Collects into a shared observable set the tree containers whose children need reloading after a
 * folder changes. Items are only ever added to that set here, never removed. Each call first adds
 * the shared-with-me item or the changed folder's item when its key matches the watched item.
 * Then, if the folder or its parent can't be viewed, it adds the nearest viewable ancestor, or
 * null in one project book case.
 */
package circlet.documents

import circlet.client.api.DocumentContainerType
import circlet.client.api.DocumentFolder
import circlet.client.api.getContainerInfo
import circlet.common.documents.FolderPermissions
import circlet.platform.api.Ref
import runtime.reactive.MutableProperty
import libraries.klogging.KLoggers

private val log = KLoggers.logger("DocumentsTreeChildrenUpdater")

internal class DocumentsTreeChildrenUpdater(
    private val updatedFolders: MutableProperty<Set<DocumentsTreeItem.ItemsContainer?>>,
    private val treeDataProvider: DocumentsTreeDataProvider,
    private val folderItem: DocumentsTreeItem?,
) {
    operator fun invoke(folder: Ref<DocumentFolder>?, updateSharedWithMe: Boolean?) {
        val item = folder?.let { treeDataProvider.getFolderItem(it) }

        // When the shared-with-me flag is true, only the shared-with-me item and possibly the
        // matching folder item are added, and no parent walk or permission check happens.
        if (updateSharedWithMe == true) {
            updatedFolders.value += treeDataProvider.getSharedWithMeItem()
            if (item != null && item.key == folderItem?.key) {
                updatedFolders.value += item
            }
            return
        }

        // Matching is by key, so when both the folder and the watched item are null, both keys are
        // null and a null entry is added.
        if (item?.key == folderItem?.key) {
            updatedFolders.value += item
        }
        log.debug("#### it = ${folder?.let { it.resolve()?.name } ?: "null"}")

        val parent = folder?.let { it.resolve()?.parent }
        // A folder with no resolvable parent stops here, so only the key match above can apply to
        // it.
        if (folder == null || parent == null) {
            log.debug("#### parent is null")
            return
        }

        // Both checkers come from the provider's extension, applied to the resolved folder and the
        // resolved parent.
        val canViewFolder = FolderPermissions.canView(with(treeDataProvider) { folder.resolve().toPermissionsChecker() })
        val canViewParent =
            FolderPermissions.canView(with(treeDataProvider) { parent.resolve().toPermissionsChecker() })

        log.debug("#### parent = ${parent.resolve().name}, canViewFolder=$canViewFolder, canViewParent=$canViewParent")

        if (!canViewParent || !canViewFolder) {
            // If folder or parent can not be viewed add first folder with access in parent chain
            val parentItem = with(DocumentsTreeVM) { folder.firstAvailableParent(treeDataProvider) }
            if (parentItem != null) {
                val folderItem = treeDataProvider.getFolderItem(parentItem)
                updatedFolders.value += folderItem
                log.debug("#### Added ${folderItem?.name?.value}")
            } else if (with(treeDataProvider) { parent.resolve().toPermissionsChecker() }.isContainerAccessible && parent.resolve()
                    .getContainerInfo().type == DocumentContainerType.ProjectBook
            ) {
                // Reached only when no viewable ancestor exists and the parent's container is
                // accessible and of project book type.
                updatedFolders.value += null
                log.debug("#### Added null")
            }
        }
    }
}

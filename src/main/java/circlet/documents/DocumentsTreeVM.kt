/*
 * Drives a documents tree view: it holds the open folder and the selected item, and loads folder
 * children lazily from the data provider into an AsyncLazyModel. Whenever the folder or selection
 * changes, the model first expands every folder from the selection up to the open folder, and only
 * then is the tree model re-derived. Folders whose children change are collected and reported in
 * batches through a debounced signal. Opening a folder drops a selection that lies outside it.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.common.documents.FolderPermissions
import circlet.documents.DocumentsTreeItem.Document
import circlet.documents.DocumentsTreeItem.Folder
import circlet.documents.DocumentsTreeItem.ItemsContainer
import circlet.documents.DocumentsTreeItem.SharedWithMe
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.debounce
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.mutate
import runtime.reactive.property.map
import runtime.ui.AsyncLazyModel
import runtime.ui.ChildLoadResult

class DocumentsTreeVM(
    context: VMCtx,
    private val treeDataProvider: DocumentsTreeDataProvider,
    val initialFolder: ItemsContainer? = null,
    initialSelectedItem: DocumentsTreeItem? = null
) : VMBase(context) {

    companion object {
        const val DEBOUNCE_INTERVAL_MS = 300

        /**
         * Each child is marked expandable only if it is an ItemsContainer. The provider's change
         * callback adds this folder to updatedFolders; a null root folder is not recorded.
         */
        suspend fun toLoadResult(
            folderItem: DocumentsTreeItem?,
            treeDataProvider: DocumentsTreeDataProvider,
            updatedFolders: MutableProperty<Set<ItemsContainer>>
        ): ChildLoadResult<DocumentsTreeItem> {
            val children = treeDataProvider.loadChildren(folderItem) { _, _ ->
                // children of this folder changed, mark it for refresh
                (folderItem as? ItemsContainer)?.let { updatedFolders.value += it }
            }.map {
                AsyncLazyModel.ChildInfo(it, it is ItemsContainer)
            }
            return ChildLoadResult(children, true)
        }

        /**
         * Checks ancestors only, starting at this folder's parent, and returns the nearest one the
         * user can view. It returns null once the top is reached without a match.
         */
        internal fun Ref<DocumentFolder>.firstAvailableParent(treeDataProvider: DocumentsTreeDataProvider): Ref<DocumentFolder>? {
            var currentParent = resolve().parent
            while (currentParent != null) {
                if (FolderPermissions.canView(with(treeDataProvider) { currentParent.resolve().toPermissionsChecker() })) return currentParent
                currentParent = currentParent.resolve().parent
            }
            return null
        }
    }

    private val selectedItemValue = mutableProperty(initialSelectedItem)
    val selectedItem: Property<DocumentsTreeItem?> = selectedItemValue

    private val currentFolderValue = mutableProperty(initialFolder)
    val currentFolder: Property<ItemsContainer?> = currentFolderValue

    /**
     * Folders reported as changed wait here until the debounced loop in init drains them.
     */
    private val updatedFolders = mutableProperty<Set<ItemsContainer>>(emptySet())

    internal val foldersUpdatedSignal = Signal.create<Set<ItemsContainer>>()
    val foldersUpdated: Source<Set<ItemsContainer>> = foldersUpdatedSignal

    /**
     * Documents never have children. Folders, shared items and the null root all load through
     * toLoadResult.
     */
    internal val asyncModel = AsyncLazyModel<String, DocumentsTreeItem>(
        lifetime,
        { item: DocumentsTreeItem? -> item?.key.orEmpty() },
        currentRootNode = currentFolder as Property<DocumentsTreeItem?>
    ) { item ->
        when (item) {
            is Document -> ChildLoadResult(emptyList(), false)
            is Folder, is SharedWithMe, null -> toLoadResult(item as? ItemsContainer, treeDataProvider, updatedFolders)
        }
    }
    private val treeModelDependencies = derived {
        currentFolder.live to selectedItem.live
    }
    /**
     * This re-runs whenever the open folder or the selection changes. treeModel depends on it, so
     * the tree is re-derived only after population; the Unit value itself is ignored.
     */
    private val cachePopulated: LoadingProperty<Unit> = load(treeModelDependencies) { (currentFolder, currentItem) ->
        populateCacheForCurrentFolderAndItem(currentFolder, currentItem)
    }
    val treeModel: Property<AsyncLazyModel.AsyncTreeModel<String, DocumentsTreeItem>> =
        map(cachePopulated, asyncModel.nodes.prop) { _, nodes ->
            nodes
        }

    /**
     * After DEBOUNCE_INTERVAL_MS of quiet, the collected set is fired and only those folders are
     * removed, so folders added meanwhile wait for the next round. The empty check skips the
     * emission caused by the removal itself.
     */
    init {
        updatedFolders
            .debounce(DEBOUNCE_INTERVAL_MS)
            .forEach(lifetime) { folders ->
                if (folders.isEmpty()) return@forEach
                launch {
                    foldersUpdatedSignal.fire(folders)
                }
                updatedFolders.value -= folders

            }
    }

    /**
     * The walk starts from the selected folder itself, a document's parent, or the shared item.
     * For example, with document d in folder B inside folder A and A open, it expands B, moves to
     * A, stops on the key match, and then expands A. If no folder is open, it climbs until
     * getParentItem returns null.
     */
    private suspend fun populateCacheForCurrentFolderAndItem(
        currentFolder: ItemsContainer?,
        currentItem: DocumentsTreeItem?
    ) {
        var folderItem = when (currentItem) {
            is Folder -> currentItem as? ItemsContainer
            is Document -> treeDataProvider.getParentItem(currentItem)
            is SharedWithMe -> currentItem
            else -> null
        }

        while (folderItem != null && folderItem.key != currentFolder?.key) {
            asyncModel.expandNodeAsync(folderItem).await()
            folderItem = treeDataProvider.getParentItem(folderItem)
        }

        asyncModel.expandNodeAsync(currentFolder as? DocumentsTreeItem).await()
    }

    suspend fun loadChildren(folder: DocumentsTreeItem?): List<DocumentsTreeItem> {
        val parentNode = folder
        return asyncModel.expandNodeAsync(parentNode).await().map { it.value }
    }

    fun closeSelectedItem() {
        selectedItemValue.value = null
    }

    fun selectDocumentTreeItem(item: DocumentsTreeItem) {
        selectedItemValue.value = item
        asyncModel.nodes.repeat()
    }

    /**
     * The selection survives only if it lies inside the new folder. Both values change in one
     * mutate, so dependents see a single change rather than two.
     */
    fun openFolder(treeItem: ItemsContainer?) {
        val selectedItem = selectedItemValue.value
            ?.takeIf { folderContainsItem(treeItem, it) }

        mutate {
            selectedItemValue.value = selectedItem
            currentFolderValue.value = treeItem
        }
        asyncModel.nodes.repeat()
    }

    fun openParentFolder() {
        // Nothing happens when no folder is open.
        val item = currentFolder.value as? DocumentsTreeItem ?: return
        val folder = treeDataProvider.getParentItem(item)
        openFolder(folder)
    }

    fun selectSearchResultItem(item: DocumentsTreeItem) {
        // A result outside the open folder switches to the root, which contains every item.
        if (!folderContainsItem(currentFolder.value, item)) openFolder(null)
        selectDocumentTreeItem(item)
    }

    /**
     * A null folder stands for the root and contains everything. Otherwise the item and then each
     * of its ancestors are compared by key, so the folder itself also counts as contained.
     */
    private fun folderContainsItem(currentFolder: ItemsContainer?, item: DocumentsTreeItem): Boolean {
        if (currentFolder == null) return true

        var tmp: DocumentsTreeItem? = item
        while (tmp != null) {
            if (currentFolder.key == tmp.key) return true
            tmp = treeDataProvider.getParentItem(tmp)
        }
        return false
    }
}

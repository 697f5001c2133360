/*
 * Supplies tree items for a documents view: a folder's subfolders and documents load in parallel,
 * pass a subclass filter, get sorted and become tree items, and any item's parent item can be
 * looked up. It also reacts to folder moves and watches folder arenas for record changes. A shared
 * set of arena ids makes a repeat subscription to an already watched arena return early.
 * Subclasses provide the fetching and the membership rule.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentContainerType
import circlet.client.api.DocumentFolder
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.FolderIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.batch.Batch
import runtime.reactive.first
import runtime.reactive.mutableProperty
import runtime.ui
import kotlinx.coroutines.awaitAll

abstract class DocumentsTreeDataProviderBase(private val refResolver: ArenaManager, private val meRef: Ref<TD_MemberProfile>) : DocumentsTreeDataProvider, Lifetimed {
    /**
     * Arena ids with a live records listener; an id goes in after its arena is found and comes out
     * when the subscribing lifetime ends.
     */
    internal val arenasWithListeners = mutableProperty(emptySet<String>())

    protected fun subscribeOnFolderUpdates(lifetime: Lifetime,
                                           folderItem: DocumentsTreeItem.Folder,
                                           client: KCircletClient,
                                           onFolderUpdate: (destinationFolder: Ref<DocumentFolder>, notifyOnUpdate: Boolean) -> Unit,
                                           updateSharedWithMe: Boolean? = null) {
        folderItem.folder.changes.first(lifetime) { updatedFolder ->
            val destinationRef = updatedFolder.parent
            if (destinationRef != null) {
                val destFolder = destinationRef.resolve()
                // The flag is true only for a root destination (no parent) that is neither a
                // project book nor owned by the current member, such as a top-level folder in
                // another member's personal container.
                val updateSharedItem = !destFolder.isMine() && !destFolder.isProject() && destFolder.parent == null
                onFolderUpdate(destinationRef, updateSharedItem)
            }
        }
    }

    protected suspend fun subscribeToFolderArenaUpdate(lifetime: Lifetime, client: KCircletClient, folder: DocumentFolder, onFoldersUpdated: suspend (List<DocumentFolder>) -> Unit) {
        // Returns early so an arena already being watched gets no second listener.
        if (arenasWithListeners.value.contains(folder.arenaId))
            return

        // The id is recorded only after the lookup under backoff returns, so a lookup that throws
        // leaves the arena unmarked for a later attempt.
        val foldersArena = backoff {
                                lookupFolderArena(client, folder)
                            }
        arenasWithListeners.value += folder.arenaId
        // The previous list is ignored; the handler receives the full current list of folder
        // records on each emission.
        foldersArena.recordsLive<DocumentFolder>(lifetime).forEachWithPrevious(lifetime) { _, next ->
            // the update handler suspends, so it runs in its own coroutine
            launch(lifetime, ui) {
                onFoldersUpdated(next)
            }
        }

        // Clearing the id when the lifetime ends lets a later call subscribe to the same arena
        // again.
        lifetime.add {
            arenasWithListeners.value -= folder.arenaId
        }
    }

    /**
     * Non-personal containers have no owner, so the comparison yields false for them.
     */
    private fun DocumentFolder.isMine(): Boolean = (containerInfo as? PersonalDocumentContainerInfo)?.owner?.id == meRef.id

    private fun DocumentFolder.isProject(): Boolean = containerType == DocumentContainerType.ProjectBook

    private fun Ref<DocumentFolder>.foldersParentRef(): Ref<DocumentFolder>? = resolve().parent

    private fun Ref<Document>.documentsParentRef(): Ref<DocumentFolder>? = resolve().folderRef

    abstract suspend fun getSubfolders(folder: FolderIdentifier): Batch<Ref<DocumentFolder>>

    abstract suspend fun getDocuments(folder: FolderIdentifier): Batch<Ref<Document>>

    abstract fun shouldAddItem(targetFolderId: FolderIdentifier,
                               nestedFolderIds: Set<String>,
                               itemParentFolder: () -> Ref<DocumentFolder>?): Boolean

    protected suspend fun getFolderItems(folder: FolderIdentifier): List<DocumentsTreeItem> {
        // Both loads start at once; a failure in either becomes an empty list, so the other kind
        // of child still shows.
        val loadChildFolders = async(lifetime, ui) {
            try {
                getSubfolders(folder).data
            }
            catch (e: Exception) {
                emptyList()
            }
        }
        val loadProjectDocs = async(lifetime, ui) {
            try {
                getDocuments(folder).data
            }
            catch (e: Exception) {
                emptyList()
            }
        }

        // awaitAll keeps argument order, so index 0 holds folders and index 1 documents; the casts
        // are needed because the results share only a common supertype.
        val loadedItems = awaitAll(loadChildFolders, loadProjectDocs)
        @Suppress("UNCHECKED_CAST")
        val loadedFolders = loadedItems[0] as List<Ref<DocumentFolder>>
        @Suppress("UNCHECKED_CAST")
        val loadedDocuments = loadedItems[1] as List<Ref<Document>>

        // The sibling folder ids and a lazy parent lookup go to shouldAddItem; the ref is resolved
        // only if the subclass calls the lambda.
        val nestedFolderIds = loadedFolders.map { it.id }.toSet()

        val folders = loadedFolders
            .filter { shouldAddItem(folder, nestedFolderIds) { it.foldersParentRef() } }
            .sortedFolders()
            .mapNotNull { getFolderItem(it) }

        val documents = loadedDocuments
            .filter { shouldAddItem(folder, nestedFolderIds) { it.documentsParentRef() } }
            .sortedDocuments()
            .mapNotNull { getDocumentItem(it) }

        // Folders always come before documents, each group sorted on its own.
        return folders + documents
    }

    override fun getParentItem(item: DocumentsTreeItem): DocumentsTreeItem.ItemsContainer? {
        return when (item) {
            is DocumentsTreeItem.Document -> {
                // Without an accessible parent folder, the item goes under the shared-with-me node
                // if it sits in a personal container shared with the member; otherwise null.
                item.document.value.firstAccessibleParent(refResolver)?.let { getFolderItem(it) }
                    ?: if (item.document.value.isInPersonalSharedWithMe(meRef, refResolver)) getSharedWithMeItem() else null
            }
            is DocumentsTreeItem.Folder -> {
                item.folder.value.firstAccessibleParent(refResolver)?.let { getFolderItem(it) }
                    ?: if (item.folder.value.isInPersonalSharedWithMe(meRef, refResolver)) getSharedWithMeItem() else null
            }
            is DocumentsTreeItem.SharedWithMe -> null
        }
    }
}
